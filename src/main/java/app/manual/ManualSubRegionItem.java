/*
 * Pairs one sub-region with the listener to call when its row is chosen. Each SubRegion entry
 * holds a title string, an optional description string, a manual web link and a flag read through
 * canUseModelMacro(). Lombok's @Data generates the getters the view holders call and a constructor
 * taking both final fields.
 */
package app.manual;

import androidx.annotation.StringRes;

import com.lge.media.lgsoundbar.R;

import lombok.Data;

@Data
public class ManualSubRegionItem {

    private final ManualSubRegionItem.SubRegion subRegion;

    private final ManualSubRegionItem.ClickListener clickListener;

    /**
     * Called with the chosen sub-region, not the whole item.
     */
    public interface ClickListener {

        void onClick(ManualSubRegionItem.SubRegion subRegion);

    }

    /**
     * The constructor an entry uses sets its optional fields. Two ints and a link set a
     * description, as for BELGIUM. A link and a boolean set the macro flag, and MOROCCO and USA
     * pass false. A title and link alone keep the defaults. Example: UK gets manual_uk as title,
     * manual_uk_description as description, and canUseModelMacro true.
     */
    public enum SubRegion {
        AUSTRALIA(R.string.manual_australia, "https://www.lg.com/au/support/manuals"),
        BANGLADESH(R.string.manual_bangladesh, "https://www.lg.com/bd/support/manuals"),
        CHINA(R.string.manual_china, "https://www.lg.com/cn/support/manuals"),
        HONG_KONG_EN(R.string.manual_hong_kong_en, "https://www.lg.com/hk_en/support/manuals"),
        HONG_KONG_ZH(R.string.manual_hong_kong_zh, "https://www.lg.com/hk/support/manuals"),
        INDIA(R.string.manual_india, "https://www.lg.com/in/support/manuals"),
        INDONESIA(R.string.manual_indonesia, "https://www.lg.com/id/dukungan/software-manuals"),
        JAPAN(R.string.manual_japan, "https://www.lg.com/jp/support/manuals"),
        MALAYSIA(R.string.manual_malaysia, "https://www.lg.com/my/support/manuals"),
        NEPAL(R.string.manual_nepal, "https://www.lg.com/np/support/manuals"),
        NEW_ZEALAND(R.string.manual_new_zealand, "https://www.lg.com/nz/support/manuals"),
        PHILIPPINES(R.string.manual_philippines, "https://www.lg.com/ph/support/manuals"),
        SINGAPORE(R.string.manual_singapore, "https://www.lg.com/sg/support/manuals"),
        SRI_LANKA(R.string.manual_sri_lanka, "https://www.lg.com/lk/support/manuals"),
        TAIWAN(R.string.manual_taiwan, "https://www.lg.com/tw/support/manuals"),
        THAILAND(R.string.manual_thailand, "https://www.lg.com/th/support/manuals"),
        VIETNAM(R.string.manual_vietnam, "https://www.lg.com/vn/tro-giup/huong-dan"),
        RUSSIA(R.string.manual_russia, "https://www.lg.com/ru/support/manuals"),
        UKRAINE(R.string.manual_ukraine, "https://www.lg.com/ua/support/manuals"),
        UZBEKISTAN_UZ(R.string.manual_uzbekistan_uz, "https://www.lg.com/uz/support/manuals"),
        UZBEKISTAN_RU(R.string.manual_uzbekistan_ru, "https://www.lg.com/uz_ru/support/manuals"),
        CENTRAL_ASIA(R.string.manual_central_asia, R.string.manual_central_asia_description, "https://www.lg.com/kz/support/manuals"),
        AUSTRIA(R.string.manual_austria, "https://www.lg.com/at/service/manuals"),
        BELGIUM(R.string.manual_belgium, R.string.manual_belgium_description, "https://www.lg.com/be_fr/support/manuels"),
        BULGARIA(R.string.manual_bulgaria, "https://www.lg.com/bg/poddryjka/rukovodstva"),
        CROATIA(R.string.manual_croatia, "https://www.lg.com/hr/podrska/upute"),
        CZECH_REPUBLIC(R.string.manual_czech_republic, "https://www.lg.com/cz/podpora/manualy"),
        DENMARK(R.string.manual_denmark, "https://www.lg.com/dk/support/manuals"),
        ESTONIA(R.string.manual_estonia, "https://www.lg.com/ee/toetus/kasutusjuhendid"),
        FINLAND(R.string.manual_finland, "https://www.lg.com/fi/tuki/manuals"),
        FRANCE(R.string.manual_france, "https://www.lg.com/fr/support/telechargement-guides"),
        GERMANY(R.string.manual_germany, "https://www.lg.com/de/support/handbucher"),
        GREECE(R.string.manual_greece, "https://www.lg.com/gr/support/manuals"),
        HUNGARY(R.string.manual_hungary, "https://www.lg.com/hu/tamogatas/hasznalati-utmutato"),
        ITALY(R.string.manual_italy, "https://www.lg.com/it/supporto/manuali"),
        LATVIA(R.string.manual_latvia, "https://www.lg.com/lv/atbalsts/rokasgramatas"),
        LITHUANIA(R.string.manual_lithuania, "https://www.lg.com/lt/parama/vadovai"),
        NORWAY(R.string.manual_norway, "https://www.lg.com/no/support/manuals"),
        POLAND(R.string.manual_poland, "https://www.lg.com/pl/wsparcie/instrukcje-obslugi"),
        PORTUGAL(R.string.manual_portugal, "https://www.lg.com/pt/suporte/manuais"),
        ROMANIA(R.string.manual_romania, "https://www.lg.com/ro/suport/manuale"),
        SERBIA(R.string.manual_serbia, "https://www.lg.com/rs/podrska/korisnicka-uputstva"),
        SLOVAKIA(R.string.manual_slovakia, "https://www.lg.com/sk/podpora/manualy"),
        SPAIN(R.string.manual_spain, "https://www.lg.com/es/posventa/manuales-y-documentos"),
        SWEDEN(R.string.manual_sweden, "https://www.lg.com/se/support/manuals"),
        SWITZERLAND_DE(R.string.manual_switzerland_de, R.string.manual_switzerland_description, "https://www.lg.com/ch_de/service/manuals"),
        SWITZERLAND_FR(R.string.manual_switzerland_fr, R.string.manual_switzerland_description, "https://www.lg.com/ch_fr/service/manuals"),
        NETHERLANDS(R.string.manual_netherlands, R.string.manual_netherlands_description, "https://www.lg.com/nl/ondersteuning/gebruikershandleidingen"),
        UK(R.string.manual_uk, R.string.manual_uk_description, "https://www.lg.com/uk/support/manuals"),
        ALGERIA(R.string.manual_algeria, "https://www.lg.com/dz/support/manuels"),
        EGYPT_EN(R.string.manual_egypt_en, "https://www.lg.com/eg_en/support/manuals"),
        EGYPT_AR(R.string.manual_egypt_ar, "https://www.lg.com/eg_ar/support/manuals"),
        IRAN(R.string.manual_iran, "https://www.lg.com/ir/support/manuals"),
        ISRAEL(R.string.manual_israel, "https://www.lg.com/il/support/manuals"),
        MOROCCO(R.string.manual_morocco, "https://www.lg.com/ma/support/telechargement-guides", false),
        SAUDI_ARABIA_EN(R.string.manual_saudi_arabia_en, "https://www.lg.com/sa_en/support/manuals"),
        SAUDI_ARABIA_AR(R.string.manual_saudi_arabia_ar, "https://www.lg.com/sa/support/manuals"),
        SOUTH_AFRICA(R.string.manual_south_africa, "https://www.lg.com/za/support/manuals"),
        TUNISIA(R.string.manual_tunisia, "https://www.lg.com/tn/support/manuels"),
        TURKIYE(R.string.manual_turkey, "https://www.lg.com/tr/destek/kilavuzlar"),
        EAST_AFRICA(R.string.manual_east_africa, R.string.manual_east_africa_description, "https://www.lg.com/eastafrica/support/manuals"),
        GULF_EN(R.string.manual_gulf_en, R.string.manual_gulf_description, "https://www.lg.com/ae/support/manuals"),
        GULF_AR(R.string.manual_gulf_ar, R.string.manual_gulf_description, "https://www.lg.com/ae_ar/support/manuals"),
        LEVANT_EN(R.string.manual_levant_en, R.string.manual_levant_description, "https://www.lg.com/levant_en/support/manuals"),
        LEVANT_AR(R.string.manual_levant_ar, R.string.manual_levant_description, "https://www.lg.com/levant_ar/support/manuals"),
        WEST_AFRICA_EN(R.string.manual_west_africa_en, R.string.manual_west_africa_en_description, "https://www.lg.com/africa/support/manuals"),
        WEST_AFRICA_FR(R.string.manual_west_africa_fr, R.string.manual_west_africa_fr_description, "https://www.lg.com/africa_fr/support/manuals"),
        CANADA_EN(R.string.manual_canada_en, "https://www.lg.com/ca_en/support/manuals"),
        CANADA_FR(R.string.manual_canada_fr, "https://www.lg.com/ca_fr/soutien/manuels"),
        MEXICO(R.string.manual_mexico, "https://www.lg.com/mx/soporte/software-manuales"),
        USA(R.string.manual_usa, "https://www.lg.com/us/support/manuals-documents", false),
        CENTRAL_AMERICA_AND_CARIBBEAN(R.string.manual_central_america_and_caribbean, "https://www.lg.com/cac/soporte/manuales"),
        PANAMA(R.string.manual_panama, "https://www.lg.com/cac_en/support/manuals"),
        ARGENTINA(R.string.manual_argentina, "https://www.lg.com/ar/soporte/manuales"),
        BRAZIL(R.string.manual_brazil, "https://www.lg.com/br/suporte/manuais"),
        COLOMBIA(R.string.manual_colombia, "https://www.lg.com/co/soporte/manuales"),
        ECUADOR(R.string.manual_ecuador, "https://www.lg.com/ec/soporte/manuales"),
        PERU(R.string.manual_peru, "https://www.lg.com/pe/soporte/manuales"),
        VENEZUELA(R.string.manual_venezuela, "https://www.lg.com/cac/soporte/manuales"),
        BOLIVIA_CHILE_PARAGUAY_URUGUAY(R.string.manual_bolivia, R.string.manual_bolivia_description, "https://www.lg.com/cl/soporte/manuales"),
        KOREA(R.string.manual_korea, "https://www.lge.co.kr/support/product-manuals");

        /**
         * String resource shown as the row title.
         */
        private final int titleResId;

        /**
         * -1 means no description; ManualSubRegionViewHolder shows the first label only when this
         * is 0 or more.
         */
        private int descriptionResId = -1;

        /**
         * Web page holding this sub-region's manuals, returned as stored.
         */
        private final String manualWebLink;

        /**
         * True unless an entry passes false through the link-and-boolean constructor.
         */
        private boolean canUseModelMacro = true;

        /**
         * Delegates first, so the final fields and the field defaults are set, then overwrites the
         * description default of -1.
         */
        SubRegion(
                @StringRes int titleResId,
                @StringRes int descriptionResId,
                String manualWebLink
        ) {
            this(titleResId, manualWebLink);

            this.descriptionResId = descriptionResId;
        }

        /**
         * Base constructor that every other one delegates to. It sets both final fields, and the
         * field initializers give descriptionResId -1 and canUseModelMacro true.
         */
        SubRegion(
                @StringRes int titleResId,
                String manualWebLink
        ) {
            this.titleResId = titleResId;
            this.manualWebLink = manualWebLink;
        }

        /**
         * Same delegation as the description constructor, then overwrites the macro default of
         * true.
         */
        SubRegion(
                @StringRes int titleResId,
                String manualWebLink,
                boolean canUseModelMacro
        ) {
            this(titleResId, manualWebLink);

            this.canUseModelMacro = canUseModelMacro;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }

        public String getManualWebLink() {
            return manualWebLink;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public boolean canUseModelMacro() {
            return canUseModelMacro;
        }
    }
}

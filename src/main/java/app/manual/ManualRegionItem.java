/*
 * Pairs a region with the listener to call when its row is tapped; Lombok's @Data generates the
 * constructor for the two final fields plus getters, equals, hashCode and toString. The nested
 * Region enum fixes each region's title string resource and its ordered sub-regions, which
 * SubRegionFragment turns into list rows in that same order.
 */
package app.manual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.R;

import app.manual.ManualSubRegionItem.SubRegion;

import lombok.Data;

@Data
public class ManualRegionItem {

    /**
     * Region whose title and sub-regions this row stands for.
     */
    private final Region region;
    /**
     * Called with the region on tap; RegionListFragment supplies handlers that open the sub-region
     * screen.
     */
    private final RegionClickListener clickListener;

    public enum Region {

        /**
         * Each constant gives its title resource first, then the sub-regions in display order; a
         * sub-region listed twice would show as two rows.
         */
        ASIA_PACIFIC(R.string.manual_region_asia_pacific, SubRegion.AUSTRALIA, SubRegion.BANGLADESH, SubRegion.CHINA, SubRegion.HONG_KONG_EN, SubRegion.HONG_KONG_ZH,
                SubRegion.INDIA, SubRegion.INDONESIA, SubRegion.JAPAN, SubRegion.MALAYSIA, SubRegion.NEPAL, SubRegion.NEW_ZEALAND, SubRegion.PHILIPPINES,
                SubRegion.SINGAPORE, SubRegion.SRI_LANKA, SubRegion.TAIWAN, SubRegion.THAILAND, SubRegion.VIETNAM),

        CIS(R.string.manual_region_cis, SubRegion.RUSSIA, SubRegion.UKRAINE, SubRegion.UZBEKISTAN_UZ, SubRegion.UZBEKISTAN_RU, SubRegion.CENTRAL_ASIA),

        EUROPE(R.string.manual_region_europe, SubRegion.AUSTRIA, SubRegion.BULGARIA, SubRegion.CROATIA, SubRegion.CZECH_REPUBLIC, SubRegion.DENMARK, SubRegion.ESTONIA,
                SubRegion.FINLAND, SubRegion.FRANCE, SubRegion.GERMANY, SubRegion.GREECE, SubRegion.HUNGARY, SubRegion.ITALY, SubRegion.LATVIA, SubRegion.LITHUANIA,
                SubRegion.NORWAY, SubRegion.POLAND, SubRegion.PORTUGAL, SubRegion.ROMANIA, SubRegion.SERBIA, SubRegion.SLOVAKIA, SubRegion.SPAIN, SubRegion.SWEDEN,
                SubRegion.BELGIUM, SubRegion.SWITZERLAND_DE, SubRegion.SWITZERLAND_FR, SubRegion.UK, SubRegion.NETHERLANDS),

        MIDDLE_EAST_AFRICA(R.string.manual_region_middleeast_africa, SubRegion.ALGERIA, SubRegion.EGYPT_EN, SubRegion.EGYPT_AR, SubRegion.IRAN,
                SubRegion.ISRAEL, SubRegion.MOROCCO, SubRegion.SAUDI_ARABIA_EN, SubRegion.SAUDI_ARABIA_AR, SubRegion.SOUTH_AFRICA, SubRegion.TUNISIA, SubRegion.TURKIYE,
                SubRegion.EAST_AFRICA, SubRegion.GULF_EN, SubRegion.GULF_AR, SubRegion.LEVANT_EN, SubRegion.LEVANT_AR, SubRegion.WEST_AFRICA_EN,
                SubRegion.WEST_AFRICA_FR),

        NORTH_AMERICA(R.string.manual_region_north_america, SubRegion.CANADA_EN, SubRegion.CANADA_FR, SubRegion.MEXICO, SubRegion.USA),

        CENTRAL_AMERICA_AND_CARIBBEAN(R.string.manual_region_central_america_and_caribbean, SubRegion.CENTRAL_AMERICA_AND_CARIBBEAN, SubRegion.PANAMA),

        SOUTH_AMERICA(R.string.manual_region_south_america, SubRegion.ARGENTINA, SubRegion.BRAZIL, SubRegion.COLOMBIA, SubRegion.ECUADOR, SubRegion.PERU,
                SubRegion.VENEZUELA, SubRegion.BOLIVIA_CHILE_PARAGUAY_URUGUAY);

        private final int titleResId;
        /**
         * Filled once in the constructor; each constant keeps its own list for the app's lifetime.
         */
        private final List<ManualSubRegionItem.SubRegion> subRegionList = new ArrayList<>();

        Region(int titleResId, ManualSubRegionItem.SubRegion... subRegions) {
            this.titleResId = titleResId;
            subRegionList.addAll(Arrays.asList(subRegions));
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * Returns the enum's own list rather than a copy, so a caller that changes it alters what
         * every later reader of this region sees.
         */
        public List<ManualSubRegionItem.SubRegion> getSubRegions() {
            return subRegionList;
        }
    }

    /**
     * Single-method callback, so method references such as
     * RegionListFragment.this::onEuropeSelected fit it.
     */
    public interface RegionClickListener {

        void onClick(Region region);
    }
}

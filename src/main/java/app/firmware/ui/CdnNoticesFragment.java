/*
 * Shows a CDN notice in ten text and ten image slots inside a fast-scrolling view, reading
 * CdnNoticeStore's static fields. A checksum of "-1" leaves all slots hidden, a non-empty key
 * becomes the activity title, and the path string is split into page entries that alternate text
 * and image, so entries 2k and 2k+1 fill slot k. Image files are looked up in the app's cdnNotices
 * folder by locale and entry index.
 */
package app.firmware.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.cdn.CdnNoticeStore;
import app.databinding.FragmentCdnNoticesBinding;
import app.device2.DeviceTextUtils;
import app.device2.SetupDialogUtils;
import app.device3.BaseNetworkFragment;

import logging.Logger;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CdnNoticesFragment extends BaseNetworkFragment {
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared on destroy so the old view
     * tree is not held.
     */
    private FragmentCdnNoticesBinding binding;
    /**
     * Stays empty until onCreate sets it to the cdnNotices folder under the app's internal files
     * directory; image lookups build their file names from it, so onCreate must run before
     * onCreateView.
     */
    private String noticesPath = "";

    // *********************************************************************************************
    // Ctor
    // *********************************************************************************************
    public static CdnNoticesFragment newInstance() {
        CdnNoticesFragment fragment = new CdnNoticesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // *********************************************************************************************
    // Private Methods
    // *********************************************************************************************
    private void processImageViews2(ArrayList<ImageView> imageViewList, String[] pageList) {
        Logger.debug("processImageViews()");

        // Walks the odd entries (1, 3, 5, ...) and drives image slot index / 2, so entry 3
        // controls the second image view. The entry text only decides hide or show and supplies
        // the accessibility description; the file name comes from the entry index.
        for (int index = 1; index < pageList.length; index += 2) {
            String imagePath = pageList[index];
            // A literal "null", in any letter case, hides the slot for this page.
            if (imagePath.equalsIgnoreCase("null")) {
                imageViewList.get(index / 2).setVisibility(View.GONE);
            } else {
                Logger.info("--> %s", pageList[index]);
                imageViewList.get(index / 2).setVisibility(View.VISIBLE);

                HashMap<String, String> localeMap = new HashMap<>();
                SetupDialogUtils.fillLocaleCodes(localeMap);

                String localeCode = DeviceTextUtils.getLocaleCode(localeMap, Locale.getDefault().getLanguage());
                // Both candidates use the raw entry index, not the slot number: for index 3 they
                // are localeCode_3.png and the en-US_3.png fallback.
                String assetImagePath = noticesPath + File.separator + "en-US_" + String.valueOf(index) + ".png";
                String localeImagePath = noticesPath + File.separator + localeCode + "_" + String.valueOf(index) + ".png";
                File f1 = new File(localeImagePath);
                File f2 = new File(assetImagePath);

                // The localized file wins over the en-US one; when neither exists the view stays
                // visible with no new bitmap set.
                if (f1.exists()) {
                    imageViewList.get(index / 2).setImageBitmap(BitmapFactory.decodeFile(localeImagePath));
                } else if (f2.exists()) {
                    imageViewList.get(index / 2).setImageBitmap(BitmapFactory.decodeFile(assetImagePath));
                }
                if (!pageList[index].isEmpty()) {
                    imageViewList.get(index / 2).setContentDescription(pageList[index]);
                }
            }
        }
    }

    /**
     * Walks the even entries (0, 2, 4, ...) into text slot index / 2. A shown entry is split on
     * the \n__TP__\n separator into four parts: style letters, a whole-number size in sp, a six-
     * or eight-digit hex color without its '#', and the text. Example: "cb", "18", "FF0000",
     * "Hello" gives centered, bold, 18 sp red text.
     */
    private void processTextViews2(ArrayList<TextView> textViewList, String[] pageList) {
        Logger.debug("processTextViews()");

        for (int index = 0; index < pageList.length; index += 2) {
            Logger.info("zz --> %s", pageList[index]);
            String textStyleInfo = pageList[index];
            if (textStyleInfo.equalsIgnoreCase("null")) {
                textViewList.get(index / 2).setVisibility(View.GONE);
            } else {
                textViewList.get(index / 2).setVisibility(View.VISIBLE);
                String[] textStyleInfoList = textStyleInfo.split("\n__TP__\n");
                // Alignment letters are tested c, r, l in turn, so the last one present wins: "cl"
                // ends up start-aligned.
                if (textStyleInfoList[0].contains("c")) {
                    textViewList.get(index / 2).setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                }

                if (textStyleInfoList[0].contains("r")) {
                    textViewList.get(index / 2).setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
                }

                if (textStyleInfoList[0].contains("l")) {
                    textViewList.get(index / 2).setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
                }

                if (textStyleInfoList[0].contains("b")) {
                    textViewList.get(index / 2).setTypeface(null, Typeface.BOLD);
                }

                // With both b and i, this italic call alone would drop bold, so the combined check
                // below sets BOLD_ITALIC last.
                if (textStyleInfoList[0].contains("i")) {
                    textViewList.get(index / 2).setTypeface(null, Typeface.ITALIC);
                }

                if (textStyleInfoList[0].contains("b") && textStyleInfoList[0].contains("i")) {
                    textViewList.get(index / 2).setTypeface(null,Typeface.BOLD_ITALIC);
                }

                // A non-numeric size, a malformed color or fewer than four parts throws here.
                textViewList.get(index / 2).setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(textStyleInfoList[1]));
                textViewList.get(index / 2).setTextColor(Color.parseColor("#" + textStyleInfoList[2]));
                textViewList.get(index / 2).setText(textStyleInfoList[3]);
            }
        }
    }

    // *********************************************************************************************
    // Framework Override
    // *********************************************************************************************
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        noticesPath = requireContext().getFilesDir().getAbsolutePath() + File.separator
                + "cdnNotices";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cdn_notices, container, false);

        // Without an activity the layout is returned unfilled, since the scroller drawables and
        // the title need one.
        if (getActivity() == null)
            return binding.getRoot();
        ArrayList<TextView> textViewList = new ArrayList<>();
        ArrayList<ImageView> imageViewList = new ArrayList<>();

        textViewList.add(binding.noticeText1);
        textViewList.add(binding.noticeText2);
        textViewList.add(binding.noticeText3);
        textViewList.add(binding.noticeText4);
        textViewList.add(binding.noticeText5);
        textViewList.add(binding.noticeText6);
        textViewList.add(binding.noticeText7);
        textViewList.add(binding.noticeText8);
        textViewList.add(binding.noticeText9);
        textViewList.add(binding.noticeText10);

        imageViewList.add(binding.noticeImage1);
        imageViewList.add(binding.noticeImage2);
        imageViewList.add(binding.noticeImage3);
        imageViewList.add(binding.noticeImage4);
        imageViewList.add(binding.noticeImage5);
        imageViewList.add(binding.noticeImage6);
        imageViewList.add(binding.noticeImage7);
        imageViewList.add(binding.noticeImage8);
        imageViewList.add(binding.noticeImage9);
        imageViewList.add(binding.noticeImage10);

        // Every slot starts hidden; only present, non-"null" entries make a slot visible, so a
        // short notice leaves trailing slots hidden.
        for (ImageView imageView : imageViewList) {
            imageView.setVisibility(View.GONE);
        }
        for (TextView textView : textViewList) {
            textView.setVisibility(View.GONE);
        }


        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(binding.scrollView)
                .setThumbDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_scroll_handle_transparent))
                .setTrackDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.setting_scroll_handle));
        fastScrollerBuilder.useMd2Style();
        fastScrollerBuilder.build();

        if (!CdnNoticeStore.cdnDataChecksum.equals("-1")) {

            if (!CdnNoticeStore.cdnDataKey.isEmpty()) {
                requireActivity().setTitle(CdnNoticeStore.cdnDataKey);
            }

            // cdnDataPath 빈 값이 넘어오면 안되지만
            // cdnDataPath 빈 값이면 page, textview, image 처리하면 뻑나니 한번 더 검증
            if (!CdnNoticeStore.cdnDataPath.isEmpty()) {
                // Split on the \n__WKRDMS__\n page separator; String.split drops trailing empty
                // pieces, and three pieces, for example, yield text slots 0 and 1 and image slot
                // 0.
                String[] pageArray = CdnNoticeStore.cdnDataPath.split("\n__WKRDMS__\n");
                Logger.info("pagelist length : %s", pageArray.length);
                processTextViews2(textViewList, pageArray);
                processImageViews2(imageViewList, pageArray);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unbinding and dropping the binding before super lets the destroyed views be collected;
        // onCreateView creates a new one.
        binding.unbind();
        binding = null;
        super.onDestroyView();
    }
}

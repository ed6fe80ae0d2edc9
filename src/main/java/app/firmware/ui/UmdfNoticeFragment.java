/*
 * Renders an HTML notice label from CdnNoticeStore in a fast-scrolling view, after rewriting it by
 * string cuts driven by two arguments: a check-state string and a before/after flag. onCreate
 * reads the arguments. onCreateView builds the scroller and then, only when a label is available,
 * passes it through applyNoticeText and Html.fromHtml. applyNoticeText sets the activity title,
 * turns spaces into &nbsp;, and inserts or removes marked sections. It converts </br> to <br />
 * last, because every helper matches the earlier forms.
 */
package app.firmware.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lge.media.lgsoundbar.R;

import app.cdn.CdnNoticeStore;
import app.databinding.FastScrollBinding2;
import app.device3.BaseNetworkFragment;
import logging.Logger;
import me.zhanghai.android.fastscroll.FastScrollerBuilder;

public class UmdfNoticeFragment extends BaseNetworkFragment {
    private FastScrollBinding2 binding;
	private String checkState;
	private boolean beforeAfter;
	/**
	 * After the first <sup>*</sup>, this appends </br> to every later </h3>, not just the next
	 * one; for example, "a<sup>*</sup>b</h3>c</h3>" becomes "a<sup>*</sup>b</h3></br>c</h3></br>".
	 * Without the marker, text is returned unchanged.
	 */
	private String addSupNote(String source) {
		if(source.contains("<sup>*</sup>")){
			String tmp1 = source.substring(0,source.indexOf("<sup>*</sup>"));
			String tmp2 = source.substring(source.indexOf("<sup>*</sup>"));
			if(tmp2.contains("</h3>")) {
				source = tmp1 + tmp2.replace("</h3>", "</h3></br>");
			}
		}

		return source;
	}

	private String applyNoticeText( String source) {
		String headLine;
		// beforeAfter picks the title and whether the parenthesised marker span is cut; that cut
		// runs before spaces are converted.
		if(beforeAfter) {
			requireActivity().setTitle(R.string.settings_menu_umdf_notice);
			source = stripYear(source);
		}else{
			requireActivity().setTitle(R.string.settings_menu_umdf);
		}
		// initial preprocessing text
		source = source.replace(" ","&nbsp;");
		// All matching below expects &nbsp; in place of spaces. Text inserted afterwards, like the
		// unchecked notice, keeps plain spaces.
		source = addSupNote(source);

		// preprocessing List of mobile app
		if(source.contains("WOW&nbsp;Orchestra")) {
			// This exact heading only exists when addSupNote put a </br> after it, meaning a
			// <sup>*</sup> came earlier in the text.
			headLine = "WOW&nbsp;Orchestra</h3></br>\n";
			switch (checkState) {
				// The heading is replaced with a plain-space heading followed by the candidate
				// list paragraph; with beforeAfter, the heading also gets the asterisk.
				case "unchecked":
					String appListNotice =
							"WOW Orchestra</h3>\n" + "<p>" + getString(R.string.umdf_notice_candidate_app_list) + "</p><br />";
					if (beforeAfter) appListNotice =
							"WOW Orchestra<sup>*</sup></h3>\n" + "<p>" + getString(R.string.umdf_notice_candidate_app_list) + "</p><br />";
					source = source.replace(headLine, appListNotice);
					break;
				// Both replaces hit every occurrence, so "WOW&nbsp;Orchestra</h3>" ends as the
				// certified list followed by <sup>*</sup></h3>.
				case "checked_true":
					// mark the app name, then replace it with the certified app list
					source = source.replace("WOW&nbsp;Orchestra", "WOW&nbsp;Orchestra<sup>*</sup>")
							.replace("WOW&nbsp;Orchestra", getString(R.string.umdf_notice_certified_app_list));
					break;
				// Only with beforeAfter does the heading get an asterisk; otherwise, and for any
				// checkState not listed, the text is left as it is.
				case "checked_false":
					if (beforeAfter) {
						headLine = "WOW&nbsp;Orchestra<sup>*</sup></h3></br>\n";
						source = source.replace("WOW&nbsp;Orchestra</h3></br>\n", headLine);
					}
			}
		}else{
			// When the app-name marker is missing, the asterisk-note section is removed instead.
			source = stripH3Sup(source);
		}

		if(source.contains("WOW&nbsp;Interface")) {
			//do delete the section no-qualified
			switch (checkState) {
				case "checked_true":
				case "unchecked":
					source = stripWowInterfaceItem(source);
					source = stripDoubleStarNote(source);
					break;
				//note "WOW Interface: */**"
				case "checked_false":
				default:
					break;
			}
		}
		// This must come last, because the strip helpers search for the </p></br> form.
		source = source.replace("</br>","<br />");
		return source;
	}
	//for peru
	public static UmdfNoticeFragment newInstance(String PeruInfo, boolean beforeAfu) {
		UmdfNoticeFragment fragment = new UmdfNoticeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("is_peru_check_umdf", PeruInfo);
		bundle.putBoolean("is_before_after_umdf", beforeAfu);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Cuts from the first "(" anywhere before the first marker through the first ")" after it,
	 * inclusive; if either bracket is missing, the text is unchanged.
	 */
	private String stripYear(String source) {
		// removes the parenthesised part that contains the year 2023
		if (source.contains("2023")) {
			String tmp1 = source.substring(0, source.indexOf("2023"));
			String tmp2 = source.substring(source.indexOf("2023"));
			if (tmp1.contains("(") && tmp2.contains(")")) {
				source = tmp1.substring(0, tmp1.indexOf("(")) + tmp2.substring(tmp2.indexOf(")") + 1);
			}
		}
		return source;
	}
	/**
	 * Removes from the first <h3><sup>*</sup> through the first following </p></br>, which is 9
	 * characters, hence + 9; without that end tag nothing changes.
	 */
	private String stripH3Sup(String source){
		if(source.contains("<h3><sup>*</sup>")){
			String tmp1 = source.substring(0,source.indexOf("<h3><sup>*</sup>"));
			String tmp2 = source.substring(source.indexOf("<h3><sup>*</sup>"));
			if(tmp2.contains("</p></br>")) {
				source = tmp1 + tmp2.substring(tmp2.indexOf("</p></br>") + 9);
			}
		}
		return source;
	}
	/**
	 * Same cut as stripH3Sup, but starting at the double-asterisk heading.
	 */
	private String stripDoubleStarNote(String source){
		if(source.contains("<h3><sup>**</sup>")){
			String tmp1 = source.substring(0,source.indexOf("<h3><sup>**</sup>"));
			String tmp2 = source.substring(source.indexOf("<h3><sup>**</sup>"));
			if(tmp2.contains("</p></br>")) {
				source = tmp1 + tmp2.substring(tmp2.indexOf("</p></br>") + 9);
			}
		}
		return source;
	}

	/**
	 * Removes the list item from its opening through its first </li> (+ 5 skips that tag); the
	 * heading must start with the &nbsp; made from a leading space and follow <li> and a newline
	 * exactly.
	 */
	private String stripWowInterfaceItem(String source){
		if(source.contains("<li>\n<h3>&nbsp;WOW&nbsp;Interface")){
			String tmp1 = source.substring(0,source.indexOf("<li>\n<h3>&nbsp;WOW&nbsp;Interface"));
			String tmp2 = source.substring(source.indexOf("<li>\n<h3>&nbsp;WOW&nbsp;Interface"));
			if(tmp2.contains("</li>")) {
				source = tmp1 + tmp2.substring(tmp2.indexOf("</li>") + 5);
			}
		}
		return source;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		Logger.log("onCreate()");
		super.onCreate(savedInstanceState);
		// Default for when there are no arguments; Bundle.getString with a default also returns it
		// for a missing or null key, so checkState is never null when the switches run.
		this.checkState = "unchecked";
		if (getArguments() != null) {
			this.checkState = getArguments().getString("is_peru_check_umdf", "unchecked");
			this.beforeAfter = getArguments().getBoolean("is_before_after_umdf", false);
			Logger.logf("  isPeru : %s, isBeforeAfter : %s", this.checkState, this.beforeAfter);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.log("onCreateView()");

		binding = DataBindingUtil.inflate(inflater, R.layout.umdf_notice_fragment, container, false);

		if (getActivity() != null) {
			FastScrollerBuilder fastScroller = new FastScrollerBuilder(binding.scrollView)
					.setThumbDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.skin_scroll_thumb_drawable))
					.setTrackDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.skin_scroll_track_drawable));
			fastScroller.useMd2Style();
			fastScroller.build();

			// When the store version is "-1" or the label is empty, this code leaves noticeText
			// unset.
			if (!(CdnNoticeStore.cdnDataVersion.equals("-1") || CdnNoticeStore.cdnDataLabel.isEmpty())) {
				String replacedStr = applyNoticeText(CdnNoticeStore.cdnDataLabel);

				// The one-argument fromHtml is used below API 24 (N); newer versions take the
				// compact mode flag.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					binding.noticeText.setText(Html.fromHtml(replacedStr));
				} else {
					binding.noticeText.setText(Html.fromHtml(replacedStr, Html.FROM_HTML_MODE_COMPACT));
				}

			}
		}

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		binding.unbind();
		binding = null;
		super.onDestroyView();
	}
}

/*
 * Player screen that creates a playback presenter from the ScreenId argument, sends button input
 * to it, and redraws its views from the presenter's player state whenever onPlayerDataChanged is
 * called. The presenter is created in onCreate, bound in onStart, unbound in onStop and released
 * in onDestroy. For the Bluetooth presenter, two buttons get raw touch handling. A timer started
 * on press decides between a short press, which sends one step request, and a long press, which
 * starts a scan that is ended on release, cancel or a finger move. For a Wi-Fi presenter with the
 * matching state flag, a logo is fetched off the main thread, its type is decided from its
 * content, and it is drawn with Glide.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.library.baseAdapters.R;

import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.databinding.PlayerControlsBaseBinding;

import app.device2.DeviceTextUtils;

import app.audio2.ScreenId;

import app.device3.BaseNetworkFragment;

import logging.Logger;

import svg.SvgLoadListener;

import app.io.StreamUtils;

/**
 * Player 화면
 */
public class AlexaPlayerFragment extends BaseNetworkFragment implements PlaybackView {

    /**
     * Set to true by the long-press timer once a scan has started; the ACTION_UP handlers read it
     * to choose between a single step request and ending the scan. It is reset on every
     * ACTION_DOWN.
     */
    private boolean longPressed;

    // Press 시간 체크용 Timer
    Disposable pressTimer;

    // 해당 Fragment 내의 Disposable 모음
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Touch-down position for the current press, compared against ACTION_MOVE positions to detect
     * a drag.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * System touch slop in pixels, read in onCreateView; a move of at least this many pixels on
     * either axis ends the press.
     */
    private int touchSlop;

    PlayerControlsBaseBinding binding;

    /**
     * Chosen once in onCreate and never replaced; every handler and every redraw goes through this
     * presenter.
     */
    private PlaybackControl player;

    // Logo image - SVG parameter.
    private int svgWidth = 4;
    /**
     * Together with svgWidth, this holds the width:height ratio of the last SVG logo.
     * checkLogoType3 writes it on an IO thread, and loadLogoImage reads it on the main thread
     * after that check has finished. The defaults give a 4:1 ratio.
     */
    private int svgHeight = 1;

    /**
     * The ScreenId is stored under "key_type", which onCreate reads back, so the fragment must be
     * built through this factory.
     */
    public static AlexaPlayerFragment newInstance(ScreenId type) {
        AlexaPlayerFragment fragment = new AlexaPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate()");
        super.onCreate(savedInstanceState);

        // Arguments must exist and hold a ScreenId; a switch on a null enum value throws
        // NullPointerException.
        ScreenId type = (ScreenId) getArguments().getSerializable("key_type");
        // Only PLAYER_WIFI selects the Wi-Fi presenter; every other ScreenId falls to the
        // Bluetooth presenter.
        switch (type) {
            case PLAYER_WIFI:
                player = new WiFiPlayerPresenter(this);
                break;
            default:
                player = new BluetoothPlaybackPresenter(this);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("onCreateView()");

        // inflate view and connect binding
        binding = DataBindingUtil.inflate(inflater, 2131427417, container, false);

        // The presenter call is decided by the handler named in each lambda, not by the view's
        // field name, so check the handler body before moving a listener.
        binding.skipNextButton.setOnClickListener(v -> onPlayPauseClick(v));
        binding.fastForwardButton.setOnClickListener(v -> onPrevClick(v));
        binding.fastForwardButton.setOnLongClickListener(v -> onDownLongClick(v));
        binding.skipPreviousButton.setOnClickListener(v -> onNextClick(v));
        binding.skipPreviousButton.setOnLongClickListener(v -> onNextLongClick(v));
        binding.equalizerButton .setOnClickListener(v -> onThumbUpClick(v));
        binding.favoriteButton.setOnClickListener(v -> onThumbDownClick(v));

        // These touch listeners return true for every event, so the view never runs its own touch
        // handling. For the Bluetooth presenter, the click and long-click listeners set just above
        // on these two views therefore never fire, and the touch handlers send the requests
        // themselves.
        if (player instanceof BluetoothPlaybackPresenter) {
            binding.fastForwardButton.setOnTouchListener((v, event) -> onPrevTouch(v, event));
            binding.skipPreviousButton.setOnTouchListener((v, event) -> onNextTouch(v, event));
        }

        binding.shuffleButton.setOnClickListener(v -> onSourceClick(v));

        binding.muteButton.setOnClickListener(v -> onRepeatClick(v));
        // The content description is built by formatting one string resource with another as its
        // argument.
        binding.muteButton.setContentDescription(getString(2131755449, getString(2131755914)));
        binding.repeatButton.setOnClickListener(v -> onShuffleClick(v));
        binding.volumeButton.setOnClickListener(v -> onLikeClick(v));

        // For TYPE_WINDOW_CONTENT_CHANGED events the default initialization is skipped, so the
        // host view's data is not filled into them; every other event type is initialized as
        // usual.
        binding.totalTimeText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                int eventType = event.getEventType();
                if (eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                    super.onInitializeAccessibilityEvent(host, event);
                }
            }
        });

        // Needs an attached activity, which onCreateView has.
        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        requireActivity().setTitle(2131755754);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        // The presenter is released first. Disposing the composite then cancels any pending
        // long-press timer and logo check. Anything added to a disposed CompositeDisposable is
        // disposed at once, so later subscriptions cannot outlive the fragment.
        player.release();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("onDestroyView()");

        // Destroy Binding
        binding.unbind();
        // Cleared so that async callbacks and touch handlers can see that the view is gone; each
        // of them checks for null before using it.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger.debug("onStart()");
        super.onStart();
        // Binding follows the visible lifetime and is paired with unbindService in onStop.
        player.bindService(getActivity());
    }

    @Override
    public void onStop() {
        Logger.debug("onStop()");
        // NONE cancels a pending long-press timer and clears the selected state of both seek
        // buttons. It sends no end-scan request even if a scan was started.
        onSeekEnd(PlayDirection.NONE, false);
        player.unbindService(getActivity());
        super.onStop();
    }

    // Play/pause 버튼 on click
    private void onPlayPauseClick(View v) {
        player.startFolderBrowserActivity2();
    }

    // Seek backwards 버튼 on click
    private void onPrevClick(View v) {
        player.requestBackward2();
    }

    // Seek backwards 버튼 on long click
    private boolean onDownLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the click listener still runs when
        // the finger lifts.
        return false;
    }

    // Next Back 버튼 on click
    private void onNextClick(View v) {
        player.requestForward2();
    }

    // Next Back 버튼 on long click
    private boolean onNextLongClick(View v) {
        // Same as onDownLongClick: not consuming the long press keeps the click path active.
        return false;
    }

    // Thumb Up 버튼 on click
    private void onThumbUpClick(View v) {
        player.onDisconnected();
    }

    // Thumb Down 버튼 on click
    private void onThumbDownClick(View v) {
        player.onConnected();
    }

    // Seek backwards 버튼 on touch
    private boolean onPrevTouch(View v, MotionEvent event) {
        // The selected state of v marks a live press. DOWN selects it and starts the timer, and
        // onSeekEnd deselects both buttons. A move beyond touchSlop ends the press early. If the
        // timer has not fired yet, it is cancelled and no scan starts; if it has fired, the
        // running scan ends.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downX = event.getX();
                downY = event.getY();
                startLongPressTimer(PlayDirection.BACKWARD);

                if (binding != null) {
                    binding.fastForwardButton.setSelected(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // The float difference is truncated toward zero, so a drift of 23.9 px counts as
                // 23. With touchSlop 24, a move from y=50 to y=75 gives |−25| ≥ 24 and ends the
                // press.
                int deltaX = (int) (downX - currentX);
                int deltaY = (int) (downY - currentY);
                if (v.isSelected() && (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop)) {
                    onSeekEnd(PlayDirection.BACKWARD, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The button was already deselected by a drag or cancel, so the press has been
                // handled and UP does nothing.
                if (!v.isSelected()) {
                    break;
                }
                // If longPressed is still false, the timer has not fired. onSeekEnd then disposes
                // it, so no scan can start, and one backward request is sent. Otherwise the timer
                // has already started a scan, and onSeekEnd ends it.
                if (!longPressed) {
                    onSeekEnd(PlayDirection.BACKWARD, false);
                    Logger.info("prev short click");
                    player.requestBackward2();
                } else {
                    Logger.info("prev long click off");
                    onSeekEnd(PlayDirection.BACKWARD, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the press the same way as a drag.
                onSeekEnd(PlayDirection.BACKWARD, true);
                break;
            default:
                break;
        }

        return true;
    }

    // Next 버튼 on touch
    private boolean onNextTouch(View v, MotionEvent event) {
        // Same flow as onPrevTouch, but with FORWARD and skipPreviousButton as the selected view;
        // the log strings match the backward handler.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downX = event.getX();
                downY = event.getY();
                startLongPressTimer(PlayDirection.FORWARD);

                if (binding != null) {
                    binding.skipPreviousButton.setSelected(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                int deltaX = (int) (downX - currentX);
                int deltaY = (int) (downY - currentY);
                if (v.isSelected() && (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop)) {
                    onSeekEnd(PlayDirection.FORWARD, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!v.isSelected()) {
                    break;
                }
                // A short press cancels the timer and sends one forward request; a long press ends
                // the forward scan.
                if (!longPressed) {
                    onSeekEnd(PlayDirection.FORWARD, false);
                    Logger.info("prev short click");
                    player.requestForward2();
                } else {
                    Logger.info("prev long click off");
                    onSeekEnd(PlayDirection.FORWARD, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onSeekEnd(PlayDirection.FORWARD, true);
                break;
            default:
                break;
        }

        return true;
    }

    // Source 버튼 on click
    private void onSourceClick(View v) {
        player.requestPlayPause2();
    }

    // Repeat 버튼 on click
    private void onRepeatClick(View v) {
        player.onPlayerUiRefresh();
    }

    // Shuffle 버튼 on click
    private void onShuffleClick(View v) {
        player.nextRepeatMode2();
    }

    // Like 버튼 on click
    private void onLikeClick(View v) {
        player.toggleShuffleMode2();
    }

    /**
     * The emitted tick value t is not used. onDirectionLongPress returns true on every path, so
     * longPressed becomes true whenever the timer fires.
     */
    private void onLongPressTimeout(PlayDirection direction, Long t) {
        if (onDirectionLongPress(direction)) {
            longPressed = true;
        }
    }

    // 버튼들 timer 체크
    private void startLongPressTimer(PlayDirection direction) {
        longPressed = false;

        // A new timer starts only when none is pending. A second DOWN while one is pending keeps
        // the old timer and its direction. The delay is the system long-press timeout plus 100 ms;
        // for example, 500 gives 600 ms. The result is delivered on the main thread, so the touch
        // handlers and the timeout see longPressed in the same order.
        if (pressTimer == null || pressTimer.isDisposed()) {
            pressTimer = Single
                    .timer(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t-> onLongPressTimeout(direction, t));
            disposables.add(pressTimer);
        }
    }

    // forward/backward button에 대한 seek 멈춤 function. button up, touch cancel에 실행됨
    private void onSeekEnd(PlayDirection direction, boolean longPressHandled) {
        // After a Single subscription emits, it reports itself disposed, so null or disposed means
        // the timer already fired or was removed. Only then is there a scan to end, and only when
        // longPressHandled is true.
        if ((pressTimer == null) || pressTimer.isDisposed()) {
            // timer가 끝난 경우 (long press 진행됨) scan 종료
            switch (direction) {
                case FORWARD:
                    if (longPressHandled) {
                        player.requestEndForwardScan2();
                    }
                    break;
                case BACKWARD:
                    if (longPressHandled) {
                        player.requestEndBackwardScan2();
                    }
                    break;
                case NONE:
                default:
                    break;
            }
        } else {
            // While the timer is still pending, remove disposes it, so the long press never fires
            // and a new timer can be created on the next DOWN.
            disposables.remove(pressTimer);
        }

        // Both buttons are cleared whatever the direction, so a stale selected state cannot let a
        // later UP act.
        if (binding != null) {
            binding.fastForwardButton.setSelected(false);
            binding.skipPreviousButton.setSelected(false);
        }
    }

    private enum PlayDirection {
        NONE,
        BACKWARD,
        FORWARD
    }

    // LongPress 조건에 따른 Seek Request 실행
    public boolean onDirectionLongPress(PlayDirection direction) {
        // Starts a scan in the given direction on the presenter; NONE starts nothing.
        switch (direction) {
            case FORWARD:
                player.requestStartForwardScan2();
                break;
            case BACKWARD:
                player.requestStartBackwardScan2();
                break;
            case NONE:
            default:
                break;
        }

        Logger.info("prev long click");
        return true;
    }

    private static final int SVG_NONE = -1;
    private static final int SVG_DECIDE_ERROR = 0;
    private static final int SVG_PNG = 1;
    private static final int SVG_SVG = 2;

    /**
     * Downloads the whole body at urlString as UTF-8 text, with 2-second connect and read
     * timeouts, and lowercases it. It returns SVG_PNG if the text contains "png" or "jpeg" or the
     * content type contains "jpeg". Otherwise it returns SVG_SVG if the text contains both "svg"
     * and "viewbox=". Any exception returns SVG_DECIDE_ERROR, and text matching neither check
     * returns SVG_NONE. It runs on an IO thread from loadLogoImage.
     */
    private int checkLogoType3(String urlString) throws IOException {
        /* 리턴값
        SVG_DECIDE_ERROR : 0
        SVG_PNG : 1
        SVG_SVG : 2
        SVG_NONE : -1
        */
        InputStream is = null;
        try {
            // set default...
            svgWidth = 4;
            // The ratio is reset on every call, so a failed or non-SVG check leaves 4:1 in place
            // rather than the previous logo's ratio.
            svgHeight = 1;

            Logger.debug("checkLogoType()");
            final URL url = new URL(urlString);
            final URLConnection urlConnection = url.openConnection();

            urlConnection.setConnectTimeout(2000);
            urlConnection.setReadTimeout(2000);
            is = urlConnection.getInputStream();

            String data = StreamUtils.readToString(is, StandardCharsets.UTF_8.name());
            data = data.toLowerCase();

            // SVG 지정된다고 해서 SVG가 아닌 경우가 있음.  데이터 확인후 판별해야 함.
            if (data.contains("png") || data.contains("jpeg")
                    || String.valueOf(urlConnection.getContentType()).toLowerCase().contains("jpeg")) {
                return SVG_PNG;
            } else if (data.contains("svg") && data.contains("viewbox=")) {
                final String svgViewBox = "viewbox=";
                // This takes the text from the first "viewbox=" up to the next ">", splits it on
                // single spaces, and uses tokens 2 and 3. For viewbox="0 0 120.4 30"> the tokens
                // are [viewbox="0, 0, 120.4, 30"], giving 120 and 30. Every character other than
                // digits and dots is stripped, including quotes and minus signs. Fewer than four
                // tokens, or no ">", throws and leads to SVG_DECIDE_ERROR.
                String preViewBox = data.substring(data.indexOf(svgViewBox));
                String postViewBox = preViewBox.substring(0, preViewBox.indexOf(">"));
                Logger.info(postViewBox);
                String[] textSet = postViewBox.split(" ");
                svgWidth = Math.round(Float.parseFloat(textSet[2].replaceAll("[^0123456789.]", "")));
                svgHeight = Math.round(Float.parseFloat(textSet[3].replaceAll("[^0123456789.]", "")));
                return SVG_SVG;
            }
        } catch (Exception e) {
            Logger.info("ERROR while loading image");
            return SVG_DECIDE_ERROR;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // Reached only when the text matched neither the PNG/JPEG check nor the SVG check.
        return SVG_NONE;
    }

    /**
     * Maps each repeat state to a string resource; any state other than ALL, FOLDER or ONE uses
     * the default entry.
     */
    private String getRepeatContentDescription2(PlayerUiData.RepeatState repeatState) {
        Logger.debug("getRepeatContentDescription()");
        int descrId;
        switch (repeatState) {
            case ALL:
                descrId = 2131755474;
                break;
            case FOLDER:
                descrId = 2131755475;
                break;
            case ONE:
                descrId = 2131755477;
                break;
            default:
                descrId = 2131755476;
                break;
        }
        return getString(descrId);
    }

    /**
     * Icon counterpart of getRepeatContentDescription2, with the same cases and the same default
     * branch.
     */
    private int getRepeatImageResId2(PlayerUiData.RepeatState repeatState) {
        Logger.debug("getRepeatImageResId()");
        int resId;
        switch (repeatState) {
            case ALL:
                resId = 2131165483;
                break;
            case FOLDER:
                resId = 2131165489;
                break;
            case ONE:
                resId = 2131165493;
                break;
            default:
                resId = 2131165482;
                break;
        }
        return resId;
    }

    /**
     * False for the Bluetooth presenter; for the Wi-Fi presenter it follows one player-state flag.
     */
    private boolean isPlaybackAvailable() {
        return player instanceof WiFiPlayerPresenter
                && player.getPlayerState().isVisibleAmazonAlexa();
    }

    /**
     * Also Wi-Fi only and driven by a separate state flag. It chooses unlimited text lines and the
     * live layout in onPlayerDataChanged.
     */
    private boolean isLiveStream() {
        return player instanceof WiFiPlayerPresenter
                && player.getPlayerState().isVisibleSpotify();
    }

    /**
     * An empty logo URL shows the placeholder at once. Otherwise the logo type is checked on an IO
     * thread and the result is handled on the main thread. PNG goes straight to Glide. SVG first
     * widens the view to the parsed ratio and then loads a PictureDrawable with SvgLoadListener.
     * Any other result only logs.
     */
    private void loadLogoImage() {
        Logger.debug("setAlexaLogoImage()");
        try {
            if (!player.getPlayerState().getMspLogo().isEmpty()) {
                String url = player.getPlayerState().getMspLogo();
                // This extension is only logged. Without a '.', lastIndexOf gives -1, so the whole
                // URL is logged.
                String result = url.substring(url.lastIndexOf('.') + 1);
                String urlString = url;
                Logger.info("  logo url : %s", urlString);
                Logger.info("  url extension : %s", result);

                binding.rewindButton.setVisibility(View.VISIBLE);

                // Glide to SVG
                disposables.add(Single.fromCallable(() -> checkLogoType3(urlString))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultType -> {
                // The check may finish after onDestroyView has cleared the binding, so the result
                // is dropped in that case.
                if (binding == null) {
                    return;
                }
                if (resultType == SVG_PNG) {
                    Logger.info("    PNG!");
                    Glide.with(binding.rewindButton)
                            .load(Uri.parse(urlString))
                            .placeholder(2131165694)
                            .error(2131165694)
                            .fitCenter()
                            .into(binding.rewindButton);
                } else if (resultType == SVG_SVG) {
                    Logger.info("    SVG!");

                    // Set width
                    binding.rewindButton.getLayoutParams().width = (binding.rewindButton.getLayoutParams().height * svgWidth / svgHeight) + 5;
                    Logger.info("    new width: %s", binding.rewindButton.getLayoutParams().width);

                    Glide.with(getActivity())
                            .as(PictureDrawable.class)
                            .placeholder(2131165694)
                            .error(2131165694)
                            .listener(new SvgLoadListener()) // set listener
                            .load(Uri.parse(urlString))
                            .fitCenter()
                            .into(binding.rewindButton);

                    // A logo colour flag of 1 puts a dark background behind the SVG; any other
                    // value removes the background with resource 0.
                    if (player.getPlayerState().getMspLogoColor() == 1) {
                        binding.rewindButton.setBackgroundResource(R.color.cardview_dark_background);
                    } else {
                        binding.rewindButton.setBackgroundResource(0);
                    }

                } else {
                    Logger.info("Can't determine Logo Type...");
                }
                        }, e -> Logger.info("ERROR on loading GlideToVectorYou...")));
            } else {
                binding.rewindButton.setImageResource(2131165694);
            }
        }catch (Exception e) {
            Logger.info("ERROR on loading GlideToVectorYou...");
        }
    }

    /**
     * Both thumb buttons are shown or hidden together, and each image follows its own selected
     * flag.
     */
    private void loadThumbImages() {
        Logger.debug("setAlexaThumbImage()");
        if (player.getPlayerState().isThumbs_visible()) {
            binding.favoriteButton.setVisibility(View.VISIBLE);
            binding.equalizerButton .setVisibility(View.VISIBLE);
            binding.favoriteButton.setImageResource(player.getPlayerState().isThumbs_down_selected() ? 2131165522 : 2131165521);
            binding.equalizerButton .setImageResource(player.getPlayerState().isThumbs_up_selected() ? 2131165392 : 2131165391);
        } else {
            binding.equalizerButton .setVisibility(View.GONE);
            binding.favoriteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only called when the duration is non-zero. It sets the start texts, then sets the bar's max
     * to the duration and its progress to the current time. A new listener replaces the old one on
     * every call.
     */
    private void showSeekbar() {
        Logger.debug("setSeekbarVisible()");

        // progress layout visibility
        binding.progressLayout.setVisibility(View.VISIBLE);

        // 최초 설정.
        binding.artistText.setText(player.getPlayerState().getPlayTime());
        binding.titleText.setText(DeviceTextUtils.formatDuration(player.getPlayerState().getDuration()));

        // Set scrollbar strings
        binding.artistText.setContentDescription(DeviceTextUtils.formatPlayTime(getActivity(), player.getPlayerState().getPlayTime()));

        Logger.info("playback: %s", player.getPlayerState().getPlayTime());

        binding.seekBar.setMax(player.getPlayerState().getDuration());
        binding.seekBar.setProgress(player.getPlayerState().getCurrentTime());

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isManual) {
                // Only user drags update the time text and report the move; programmatic
                // setProgress calls are not sent back to the state's seek listener.
                if (isManual && binding != null) {
                    binding.artistText.setText(DeviceTextUtils.formatDuration(progress));
                    player.getPlayerState().getSeekBarChangeListener().onSeekMove(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                player.getPlayerState().getSeekBarChangeListener().onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is reported once when the drag ends.
                player.getPlayerState().getSeekBarChangeListener().onSeekStop(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onPlayerDataChanged() {
        // Updates are skipped after onDestroyView, when the binding is null.
        if (binding != null) {

            // icon image

            if (!player.getPlayerState().getIconUrl().isEmpty()) {
                // The image is sized to the view's current measured width and height.
                Glide.with(binding.albumArtImage)
                        .load(player.getPlayerState().getIconUrl())
                        .placeholder(2131165694)
                        .error(2131165694)
                        .override(binding.albumArtImage.getWidth(), binding.albumArtImage.getHeight())
                        .into(binding.albumArtImage);
            } else {
                binding.albumArtImage.setImageResource(2131165694);
            }

            // Asset Name
            if (!player.getPlayerState().getTitle().contentEquals(binding.statusText.getText())) {
                binding.statusText.setText(player.getPlayerState().getTitle());
            }

            Configuration systemConfiguration = getResources().getConfiguration();
            if (!isLiveStream()) {

                int lineCount = 1;
                // A font scale above 1.0 raises the limit from 1 line to 3; for example, 1.15
                // gives 3.
                if (systemConfiguration.fontScale > 1.0) {
                    lineCount = 3;
                }
                binding.statusText.setMaxLines(lineCount);
            } else {
                binding.statusText.setMaxLines(Integer.MAX_VALUE);
            }

            // An empty description hides the view; the old text stays but is not shown.
            if (player.getPlayerState().getDescription().isEmpty()) {
                // 데이터가 없는 경우 해당 TextView는 감춤.
                binding.remainingTimeText.setVisibility(View.GONE);
            } else {

                if (!isLiveStream()) {
                    int lineCount = 1;
                    if (systemConfiguration.fontScale > 1.0) {
                        lineCount = 3;
                    }
                    binding.remainingTimeText.setMaxLines(lineCount);
                }
                else {
                    binding.remainingTimeText.setMaxLines(Integer.MAX_VALUE);
                }

                binding.remainingTimeText.setVisibility(View.VISIBLE);

                // Description
                if (!player.getPlayerState().getDescription().contentEquals(binding.remainingTimeText.getText())) {
                    binding.remainingTimeText.setText(player.getPlayerState().getDescription());
                }
            }

            // elapsed time - Album 표현
            binding.elapsedTimeText.setVisibility(View.GONE);
            if (!player.getPlayerState().getAlbumName().isEmpty()) {
                binding.elapsedTimeText.setText(player.getPlayerState().getAlbumName());
                binding.elapsedTimeText.setVisibility(View.VISIBLE);
            }

            // initial
            binding.equalizerButton.setVisibility(View.GONE);
            binding.favoriteButton.setVisibility(View.GONE);

            // total time
            if (player instanceof BluetoothPlaybackPresenter) {
                binding.progressLayout.setVisibility(View.INVISIBLE);

                if (!player.getPlayerState().getPlayTime().isEmpty()) {
                    binding.totalTimeText.setVisibility(View.VISIBLE);
                    binding.totalTimeText.setText(player.getPlayerState().getPlayTime());

                    // Set scrollbar strings
                    binding.totalTimeText.setContentDescription(DeviceTextUtils.formatPlayTime(getActivity(), player.getPlayerState().getPlayTime()));
                }
            } else if (isLiveStream()) {
                binding.progressLayout.setVisibility(View.INVISIBLE);
                binding.totalTimeText.setVisibility(View.INVISIBLE);
            } else if (isPlaybackAvailable()) {
                binding.totalTimeText.setVisibility(View.INVISIBLE);

                // Logo image
                loadLogoImage();

                // Play Timer
                if (player.getPlayerState().getDuration() != 0) {
                    Logger.info("play time : %s", player.getPlayerState().getPlayTime());
                    showSeekbar();
                } else {
                    // progress layout visibility
                    binding.progressLayout.setVisibility(View.GONE);
                }

                // Thumbup/down image
                loadThumbImages();
            }

            if (player.getPlayerState().isVisiblePlaylist()) {
                binding.skipNextButton.setVisibility(View.VISIBLE);
            } else {
                binding.skipNextButton.setVisibility(View.GONE);
            }

            binding.muteButton.setVisibility(isLiveStream() ? View.VISIBLE : View.GONE);

            // logo image
            binding.rewindButton.setVisibility(isPlaybackAvailable() ? View.VISIBLE : View.GONE);
            binding.menuButton.setVisibility(player.getPlayerState().isVisibleTidal() ? View.VISIBLE : View.GONE);

            // prev, next button
            binding.skipPreviousButton.setVisibility(player instanceof BluetoothPlaybackPresenter ? View.VISIBLE : View.INVISIBLE);
            binding.fastForwardButton.setVisibility(player instanceof BluetoothPlaybackPresenter ? View.VISIBLE : View.INVISIBLE);

            // play/pause
            binding.shuffleButton.setEnabled(player.getPlayerState().isEnablePlayPause());
            // The icon and description both follow isPlaying, and enabling follows a separate
            // flag.
            binding.shuffleButton.setImageResource(player.getPlayerState().isPlaying() ?
                    2131165290 : 2131165291);
            binding.shuffleButton.setContentDescription(getString(player.getPlayerState().isPlaying() ?
                    2131755460 : 2131755462));

            // The repeat and shuffle views share one support flag for visibility and one enable
            // flag.
            binding.repeatButton.setVisibility(player.getPlayerState().isSupportRepeatShuffle() ? View.VISIBLE : View.INVISIBLE);
            binding.repeatButton.setEnabled(player.getPlayerState().isEnableRepeatShuffle());
            binding.repeatButton.setImageResource(getRepeatImageResId2(player.getPlayerState().getRepeatState()));
            binding.repeatButton.setContentDescription(getRepeatContentDescription2(player.getPlayerState().getRepeatState()));

            binding.volumeButton.setVisibility(player.getPlayerState().isSupportRepeatShuffle() ? View.VISIBLE : View.INVISIBLE);
            binding.volumeButton.setEnabled(player.getPlayerState().isEnableRepeatShuffle());
            binding.volumeButton.setImageResource(player.getPlayerState().isShuffle() ?
                    2131165506 : 2131165502);
            binding.volumeButton.setContentDescription(getString(player.getPlayerState().isShuffle() ?
                    2131755485 : 2131755484));

        }
    }

    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


}

/*
 * Fills a home-list row with an icon, title, description, album name and a play or stop button,
 * and for one stream type it also shows a logo fetched from a URL. checkLogoType2 downloads the
 * logo on an OkHttp worker thread and reads the text to decide whether it is a raster image or an
 * SVG with a viewBox. The result is passed back through postLogo to svgHandler's thread, where
 * showLogo sizes and loads the image with Glide. logoWidth, logoHeight and logoUrl carry state
 * from the network result to that display step. boundItem lets a late response for an item that is
 * no longer bound be dropped.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lge.media.lgsoundbar.connection.wifi.models.StreamType;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.R;
import app.databinding.ToolbarBinding2;

import logging.Logger;
import svg.SvgLoadListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import okhttp3.Call;
import okhttp3.Callback;

public class LogoViewHolder extends app.base.BaseViewHolder<ToolbarBinding2, HomeAdditionalItem> {

    /**
     * Width part of the logo aspect ratio, with 4:1 as the default. postLogo overwrites it, and
     * showLogo reads it only when sizing an SVG.
     */
    private int logoWidth = 4;
    private int logoHeight = 1;
    /**
     * The URL that showLogo hands to handleMessage, because an empty Message carries no payload.
     * It must be set before the message is sent.
     */
    String logoUrl = "";
    /**
     * The item from the latest bind call. postLogo compares by reference, so a download result for
     * an item that has since been replaced on a recycled holder is ignored.
     */
    private HomeAdditionalItem boundItem;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread. Holders
     * are built in onCreateViewHolder on the main thread, so both the messages and the runnables
     * from postLogo run where views and Glide may be touched.
     */
    @SuppressLint("HandlerLeak")
    final Handler svgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Loads logoUrl as a PictureDrawable with SvgLoadListener attached. Placeholder and
            // error are 0, so nothing is shown while loading or on failure.
            Glide.with(itemView)
                    .as(PictureDrawable.class)
                    .placeholder(0).error(0)
                    .listener(new SvgLoadListener())
                    .load(Uri.parse(logoUrl))
                    .fitCenter()
                    .into(new ImageViewTarget<PictureDrawable>(binding.backButton) {
                        @Override
                        protected void setResource(@Nullable PictureDrawable resource) {
                            // Receives null when Glide clears the target, which empties the image
                            // view.
                            binding.backButton.setImageDrawable(resource);
                        }
                    });
        }
    };

    private LogoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Used only for nextButton while the item is playing. bind attaches it only when the player
     * listener is non-null.
     */
    private static void onFirstActionClick(HomeAdditionalItem item, View view) {
        item.getPlayerItemClickListener().onPrimaryClick();
    }

    /**
     * Same as above for the not-playing state.
     */
    private static void onSecondActionClick(HomeAdditionalItem item, View view) {
        item.getPlayerItemClickListener().onSecondaryClick();
    }

    /**
     * bind attaches this only when the item's click listener is non-null.
     */
    private static void onItemClick(HomeAdditionalItem item, View view) {
        item.getHomeAdditionalItemClickListener().onAction();
    }

    /**
     * Returns right after queuing the request, and the logo decision arrives later on an OkHttp
     * thread. Any exception raised while building or queuing the request hides the logo
     * synchronously through the catch below.
     */
    private void checkLogoType2(HomeAdditionalItem item) {
        try {
            Logger.debug("checkLogoType()");
            String url = item.getMspLogo();

            // Used only for logging. A URL with no dot gives lastIndexOf -1, so the whole URL is
            // logged.
            String extension = url.substring(url.lastIndexOf('.') + 1);
            Logger.info("  logo url : %s", url);
            Logger.info("  url extension : %s", extension);

            // Default val
            this.logoWidth = 4;
            // Resets the ratio before the request is sent. Each outcome also passes its own
            // dimensions to postLogo.
            this.logoHeight = 1;

            // instantiate client
            OkHttpClient client = new OkHttpClient();

            // load url
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // checking logo type
            final String[] result = {""};

            // enqueue runs the callbacks off the main thread, so onResponse never touches views
            // directly and sends every outcome through postLogo.
            client
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            try {
                            // Reads the whole body into one string, with the lines joined without
                            // separators. It is lowercased so that markers such as "viewBox" match
                            // as "viewbox".
                            if (response.body() != null) {
                                InputStream inputStream = response.body().byteStream();
                                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                                String str = r.readLine();
                                // An empty body posts nothing, so the logo keeps whatever
                                // visibility bind gave it.
                                if (str != null) {
                                    StringBuilder total = new StringBuilder(str);
                                    String line;
                                    while ((line = r.readLine()) != null) {
                                        total.append(line);
                                    }
                                    result[0] = total.toString().toLowerCase();

                                    response.body().close();

                                    // The raster test runs first: "png" or "jpeg" anywhere in the
                                    // body text, or a jpeg Content-Type, gives type 1 with the
                                    // default 4:1 ratio. Because of this order, an SVG whose text
                                    // contains "png" takes this branch.
                                    if (result[0].contains("png") || result[0].contains("jpeg")
                                            || response.header("Content-Type", "").toLowerCase().contains("jpeg")) {
                                        postLogo(item, 1, url, 4, 1);
                                    } else if (result[0].contains("svg") && result[0].contains("viewbox=")) {
                                        // get width and height from the viewBox
                                        result[0] = result[0].substring(result[0].indexOf("viewbox="));
                                        // Keeps the text from "viewbox=" up to the next '>'. For
                                        // example, `viewbox="0 0 120 30">` becomes `viewbox="0 0
                                        // 120 30"`.
                                        result[0] = result[0].substring(0, result[0].indexOf(">"));
                                        Logger.info(result[0]);

                                        // Splitting on spaces and commas gives ["viewbox=\"0",
                                        // "0", "120", "30\""]. Tokens 2 and 3 are the width and
                                        // height.
                                        String[] arr = result[0].split("[\\s,]+");

                                        // Needs at least four tokens separated by spaces or
                                        // commas; anything else hides the logo.
                                        try {
                                            // Drops every character except digits and dots, then
                                            // rounds. "30\"" becomes 30, and "120.6" would become
                                            // 121.
                                            int width = Math.round(Float.parseFloat(arr[2].replaceAll("[^0123456789.]", "")));
                                            int height = Math.round(Float.parseFloat(arr[3].replaceAll("[^0123456789.]", "")));
                                            Logger.info("X: " + width + ", Y: " + height);
                                            postLogo(item, 2, url, width, height);
                                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                            // Type -1 with an empty URL leads showLogo to hide the
                                            // logo.
                                            postLogo(item, -1, "", 4, 1);
                                        }
                                    } else {
                                        postLogo(item, -1, "", 4, 1);
                                    }
                                }
                            }
                            } finally {
                                // Runs even when the body was null or empty, so the response is
                                // closed on every path.
                                response.close();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // Only logs. Nothing is posted, so the logo stays as bind left it.
                            Logger.info("error...%s", e);
                        }
                    });

        } catch (Exception e) {
            Logger.info("ERROR while loading image");
            // Type 0 matches neither 1 nor 2, so showLogo hides the logo.
            showLogo(item, 0, "");
        }
    }

    /**
     * Inflates without attaching, because RecyclerView attaches the row itself.
     */
    public static LogoViewHolder create(ViewGroup parent) {
        return new LogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.toolbar, parent, false));
    }

    /**
     * Moves a download result onto svgHandler's thread. The ratio is stored and the logo shown
     * only if the holder is still bound to the same item.
     */
    private void postLogo(HomeAdditionalItem item, int logoType, String url, int width, int height) {
        svgHandler.post(() -> {
            if (boundItem == item) {
                logoWidth = width;
                logoHeight = height;
                showLogo(item, logoType, url);
            }
        });
    }

    /**
     * Must run on the main thread. An empty getMspLogo hides the logo whatever the type.
     * Exceptions, including a null logo string, are caught and only logged.
     */
    private void showLogo(HomeAdditionalItem item, int logoType, String url) {
        // 1 for PNG. 2 for SVG. GONE otherwise
        try {
            if (!item.getMspLogo().isEmpty()) {
                if (logoType == 1) {
                    Logger.info("This is PNG!");
                    binding.backButton.setVisibility(View.VISIBLE);
                    Glide
                            .with(binding.backButton)
                            .load(Uri.parse(url))
                            .placeholder(R.drawable.ic_album_de)
                            .error(R.drawable.ic_album_de)
                            .fitCenter()
                            .into(binding.backButton);
                } else if (logoType == 2) {
                    Logger.info("This is SVG!");
                    binding.backButton
                            .getLayoutParams().width = (binding.backButton.getLayoutParams().height * logoWidth / logoHeight) + 5;
                    binding.backButton.setVisibility(View.VISIBLE);
                    Logger.info("new width: " + binding.backButton.getLayoutParams().width);

                    // The URL is stored before the message is queued. handleMessage runs after
                    // this method returns and reads it then.
                    this.logoUrl = url;
                    Message message = svgHandler.obtainMessage();
                    svgHandler.sendMessage(message);
                } else {
                    binding.backButton.setVisibility(View.GONE);
                    Logger.info("Can't determine Logo Type... ");
                }
            } else {
                binding.backButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.info("ERROR on loading GlideToVectorYou... " + e);
        }
    }

    /**
     * Every branch sets each view's visibility explicitly, because a recycled holder still shows
     * the previous item's state.
     */
    @Override
    public void bind(HomeAdditionalItem item) {
        if (binding != null) {
            boundItem = item;
            // Uses a resource id when it is 0 or more, and otherwise a non-empty URL. With
            // neither, iconImage keeps its current image.
            if (item.getIconResId() >= 0) {
                Glide.with(itemView)
                        .load(item.getIconResId())
                        .placeholder(R.drawable.logomedia_default)
                        .error(R.drawable.logomedia_default)
                        .override(binding.iconImage.getWidth(), binding.iconImage.getHeight())
                        .into(binding.iconImage);
            } else if (!item.getPlayerIconUrl().isEmpty()) {
                Glide.with(itemView)
                        .load(item.getPlayerIconUrl())
                        .placeholder(R.drawable.logomedia_default)
                        .error(R.drawable.logomedia_default)
                        .override(binding.iconImage.getWidth(), binding.iconImage.getHeight())
                        .into(binding.iconImage);
            }

            // The stream type decides which of the back, stop and play buttons show. Only the
            // third listed type goes on to check the logo.
            if (item.getStreamType() == StreamType.TIDAL.getStreamTypeIndex()) {
                binding.backButton.setVisibility(View.GONE);
                binding.stopButton.setVisibility(View.VISIBLE);
                binding.playButton.setVisibility(View.GONE);
            } else if (item.getStreamType() == StreamType.SPOTIFY.getStreamTypeIndex()) {
                binding.backButton.setVisibility(View.GONE);
                binding.stopButton.setVisibility(View.GONE);
                binding.playButton.setVisibility(View.VISIBLE);
            } else if (item.getStreamType() == StreamType.ALEXA.getStreamTypeIndex()) {
                binding.stopButton.setVisibility(View.GONE);
                binding.playButton.setVisibility(View.GONE);

                // 1 for White logo. 2 for Black logo. GONE otherwise
                if (item.getMspLogoColor() == 1) {
                    binding.backButton.setVisibility(View.VISIBLE);
                    binding.backButton.setBackgroundResource(androidx.databinding.library.baseAdapters.R.color.cardview_dark_background);
                    checkLogoType2(item);
                } else if (item.getMspLogoColor() == 2) {
                    binding.backButton.setVisibility(View.VISIBLE);
                    binding.backButton.setBackgroundResource(0);
                    checkLogoType2(item);
                } else {
                    binding.backButton.setVisibility(View.GONE);
                }
            } else {
                binding.stopButton.setVisibility(View.GONE);
                binding.playButton.setVisibility(View.GONE);
                binding.backButton.setVisibility(View.GONE);
            }

            // The title goes into durationText. setText is skipped when the text already matches,
            // so the view is not reset for no change.
            if (item.getTitle().isEmpty()) {
                binding.durationText.setVisibility(View.GONE);
            } else {
                binding.durationText.setVisibility(View.VISIBLE);
                if (!item.getTitle().contentEquals(binding.durationText.getText())) {
                    binding.durationText.setText(item.getTitle());
                }
            }

            // reduce line number with large font
            Configuration configuration = itemView.getContext().getResources().getConfiguration();
            // One stream type allows unlimited lines. The others allow 3 lines when the font scale
            // is above 1, and 1 line otherwise.
            if (item.getStreamType() == StreamType.SPOTIFY.getStreamTypeIndex()) {
                binding.durationText.setMaxLines(Integer.MAX_VALUE);
            } else {
                binding.durationText.setMaxLines((configuration.fontScale > 1) ? 3 : 1);
            }

            if (item.getDescription().isEmpty()) {
                binding.timeText.setVisibility(View.GONE);
            } else {
                // The description follows the same line-limit rule as the title.
                if (item.getStreamType() == StreamType.SPOTIFY.getStreamTypeIndex()) {
                    binding.timeText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    binding.timeText.setMaxLines((configuration.fontScale > 1) ? 3 : 1);
                }
                binding.timeText.setVisibility(View.VISIBLE);
                if (!item.getDescription().contentEquals(binding.timeText.getText())) {
                    binding.timeText.setText(item.getDescription());
                }
            }

            // For streams other than Spotify the album name is hidden.
            if (item.getAlbumName().isEmpty()) {
                // With an empty album name, the row is hidden for every stream type.
                binding.titleText.setVisibility(View.GONE);
            } else if (item.getStreamType() == StreamType.SPOTIFY.getStreamTypeIndex()) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(item.getAlbumName());
            } else {
                binding.titleText.setVisibility(View.GONE);
            }

            // Playing shows the stop icon and the primary action, and not playing shows the play
            // icon and the secondary action. The spoken label joins the current title with the
            // pause or play string.
            if (item.getPlayerItemClickListener() != null) {
                binding.nextButton.setVisibility(View.VISIBLE);
                if (item.isPlaying()) {
                    binding.nextButton.setImageResource(R.drawable.btn_stopsap);
                    binding.nextButton.setOnClickListener((view) -> onFirstActionClick(item, view));
                    binding.nextButton.setContentDescription(binding.durationText.getText() + ", " + binding.getRoot().getContext().getString(R.string.pause));
                } else {
                    binding.nextButton.setImageResource(R.drawable.btn_playsap);
                    binding.nextButton.setOnClickListener((view) -> onSecondActionClick(item, view));
                    binding.nextButton.setContentDescription(binding.durationText.getText() + ", " + binding.getRoot().getContext().getString(R.string.play));
                }
            } else {
                binding.nextButton.setVisibility(View.GONE);
            }

            // Passing null clears a listener left over from an earlier binding when the item has
            // none.
            binding.bottomLayout.setOnClickListener((item.getHomeAdditionalItemClickListener() != null) ? (view) -> onItemClick(item, view) : null);
            binding.bottomLayout.setContentDescription(item.getContentDescription());
        }
    }
}

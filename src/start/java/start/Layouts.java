/*
 * Walks a laid-out view tree to print each visible view's class, name, window position and size,
 * and to collect at most one fault per shown control, text or non-empty list. The check runs in a
 * fixed order: zero size, clipping by each ancestor up to the root, lying off the root's area,
 * then, unless the centre is scrolled out of a list, cover by an unrelated view, where a touch at
 * the centre lands, a clickable view that draws nothing, and text colour against the solid
 * background below. A scroll container widens the allowed area along its scrolling axis for itself
 * and all farther ancestors. All geometry is in window coordinates.
 */
package start;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.PrintStream;
import java.util.List;

/**
 * What a user sees of a laid-out window: each view's size and place, and the faults a finger or an eye
 * meets there: a control or a text that is 0 px, off the window or cut by its parent, covered by another
 * view, not reached by a touch at its centre, a control that shows nothing, a text in its background's colour.
 * A view inside a list or a scroll view may lie beyond the list's edge in its scrolling direction.
 */
final class Layouts {

    private Layouts() {
    }

    /** Prints each shown view of the window: its class, id or text, and its place and size in px. */
    static void print(View view, String indent, PrintStream out) {
        // INVISIBLE and GONE views are dropped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.println(indent + view.getClass().getSimpleName() + " " + name(view) + " @" + at[0] + "," + at[1]
                + " " + view.getWidth() + "x" + view.getHeight());
        // The instanceof test runs on each pass, so a leaf view loops zero times; each level adds
        // two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }

    /** Adds the faults of each shown control and text of the window. */
    static void faults(View root, List<String> faults) {
        // The root is both where the walk starts and where each ancestor climb in fault stops.
        faults(root, root, faults);
    }

    private static void faults(View root, View view, List<String> faults) {
        // isShown also needs every ancestor visible, so a hidden subtree is cut off here.
        if (!view.isShown()) {
            return;
        }
        // Children are checked before their parent, so the innermost faults come first in the
        // list.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            faults(root, ((ViewGroup) view).getChildAt(i), faults);
        }
        // A scroll container with children is checked like a control, so a list cut by its own
        // parent is reported.
        boolean list = scrolls(view) && ((ViewGroup) view).getChildCount() > 0;
        // Plain containers, empty texts and other views that are neither clickable nor edit fields
        // are not judged.
        if (!view.isClickable() && !shows(view) && !(view instanceof EditText) && !list) {
            return;
        }
        String fault = fault(root, view);
        if (fault != null) {
            faults.add(view.getClass().getSimpleName() + " " + name(view) + ": " + fault);
        }
    }

    /** The first fault of the view, or null. */
    static String fault(View root, View view) {
        // Zero size is tested first; the later point tests need an area with a centre.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "0 px (" + view.getWidth() + "x" + view.getHeight() + ")";
        }
        Rect rect = rect(view);
        boolean vertical = false;
        boolean horizontal = false;
        View parent = view;
        // Example: a row at y=2000 inside a vertical ScrollView in a 740 px window. Passing the
        // ScrollView sets vertical, its area becomes unbounded top to bottom, and the same holds
        // for every ancestor above it and for the window.
        while (parent.getParent() instanceof View && parent != root) {
            parent = (View) parent.getParent();
            if (scrolls(parent)) {
                // beyond a list's edge in its scrolling direction is a scroll away
                boolean across = parent instanceof HorizontalScrollView || parent instanceof RecyclerView
                        && ((RecyclerView) parent).getLayoutManager() != null && ((RecyclerView) parent).getLayoutManager().canScrollHorizontally();
                horizontal |= across;
                vertical |= !across;
            }
            // rect returns a new Rect on each call, so stretch can change it in place.
            Rect area = stretch(rect(parent), vertical, horizontal);
            if (!contains(area, rect)) {
                return "cut by " + parent.getClass().getSimpleName() + " " + name(parent) + " at " + rect(parent).toShortString() + ", is at " + rect.toShortString();
            }
        }
        // The window's area is the root's own size from 0,0, widened along the same scrolled axes.
        Rect seen = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (!contains(stretch(seen, vertical, horizontal), rect)) {
            return "off the window (" + seen.toShortString() + "), is at " + rect.toShortString();
        }
        // A centre that lies outside a list cannot be probed, so the remaining checks are skipped.
        if (scrolledAway(view, root)) {
            return null;
        }
        int x = rect.centerX();
        int y = rect.centerY();
        View drawn = drawnAt(root, x, y);
        // Only a view that is neither an ancestor nor a descendant of this one counts as cover;
        // null means nothing opaque draws at the point.
        if (drawn != null && !related(drawn, view)) {
            return "covered by " + drawn.getClass().getSimpleName() + " " + name(drawn);
        }
        if (view.isClickable()) {
            View touched = touchedAt(root, x, y);
            // A touch that lands on a child of the view still counts as reaching it.
            if (touched == null || !within(touched, view)) {
                return "a touch at its centre reaches " + (touched == null ? "nothing" : touched.getClass().getSimpleName() + " " + name(touched));
            }
            if (!drawsAnything(view)) {
                return "shows no word or picture";
            }
        }
        // shows proves this is a TextView with text, which the cast relies on; disabled texts are
        // not judged.
        if (shows(view) && view.isEnabled()) {
            int color = ((TextView) view).getCurrentTextColor();
            Integer background = background(view);
            // Alpha below 0x40 means the text is mostly transparent. Example: #FF777777 on
            // #FF808080 gives luminances of about 0.184 and 0.216, a ratio of 0.266/0.234 ≈ 1.13,
            // so it is reported. With no solid background found, only the alpha test applies and 0
            // is printed.
            if (Color.alpha(color) < 0x40 || background != null && contrast(color, background) < 1.5) {
                return String.format("text #%08X on #%08X", color, background == null ? 0 : background);
            }
        }
        return null;
    }

    /** Whether the view is a text view showing a text. */
    private static boolean shows(View view) {
        return view instanceof TextView && ((TextView) view).getText().length() > 0;
    }

    /**
     * Half the int range leaves room for the ±1 px margin in contains without overflow; the given
     * Rect is changed and returned.
     */
    private static Rect stretch(Rect area, boolean vertical, boolean horizontal) {
        if (vertical) {
            area.top = Integer.MIN_VALUE / 2;
            area.bottom = Integer.MAX_VALUE / 2;
        }
        if (horizontal) {
            area.left = Integer.MIN_VALUE / 2;
            area.right = Integer.MAX_VALUE / 2;
        }
        return area;
    }

    /** Whether the view's centre lies beyond the visible part of a list it is in. */
    private static boolean scrolledAway(View view, View root) {
        Rect rect = rect(view);
        for (View parent = view; parent.getParent() instanceof View && parent != root; ) {
            parent = (View) parent.getParent();
            // The list's own unstretched rect is used here, so a centre beyond its edge counts as
            // scrolled away.
            if (scrolls(parent) && !rect(parent).contains(rect.centerX(), rect.centerY())) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView;
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // right and bottom are exclusive, as in Rect.contains.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean contains(Rect outer, Rect inner) {
        // Each edge may stick out by 1 px. For example, an inner left edge of 99 still fits an
        // outer left edge of 100.
        return inner.left >= outer.left - 1 && inner.top >= outer.top - 1 && inner.right <= outer.right + 1 && inner.bottom <= outer.bottom + 1;
    }

    /** The topmost view that draws at the point (a view without a background of its own lets what lies under it show). */
    private static View drawnAt(View view, int x, int y) {
        // A view with alpha 0 hides its whole subtree from this probe.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || !rect(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children draw over earlier ones, so the last child is tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View drawn = drawnAt(group.getChildAt(i), x, y);
                if (drawn != null) {
                    return drawn;
                }
            }
            // A group that no child draws through at the point counts only if its own background
            // is opaque.
            return opaque(view.getBackground()) ? view : null;
        }
        return drawsAnything(view) ? view : null;
    }

    /** The view that takes a touch at the point, as ViewGroup.dispatchTouchEvent hands it on. */
    private static View touchedAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains(x, y)) {
            return null;
        }
        // A non-group starts at -1 and skips the loop; children are tried topmost first, as in
        // dispatch.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View touched = touchedAt(((ViewGroup) view).getChildAt(i), x, y);
            if (touched != null) {
                return touched;
            }
        }
        // A Toolbar of either library takes the touch even when it is not clickable.
        boolean toolbar = view instanceof androidx.appcompat.widget.Toolbar || view instanceof android.widget.Toolbar;
        // Unlike drawnAt, alpha is not checked here, so a transparent view can still take a touch.
        return view.isClickable() || view.isLongClickable() || toolbar ? view : null;
    }

    private static boolean drawsAnything(View view) {
        // Any background other than a fully transparent ColorDrawable counts, including a
        // translucent one.
        if (opaque(view.getBackground())) {
            return true;
        }
        if (view instanceof TextView) {
            for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
            // An empty EditText still draws its field.
            return ((TextView) view).getText().length() > 0 || view instanceof EditText;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && drawsAnything(child)) {
                    return true;
                }
            }
            return false;
        }
        // Any other leaf view is taken to draw something.
        return true;
    }

    private static boolean opaque(Drawable background) {
        return background != null && !(background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 0);
    }

    /** The colour that a text is drawn on: its own or the nearest solid background under it. */
    private static Integer background(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable drawable = at.getBackground();
            // Only a ColorDrawable, or a GradientDrawable with a colour list read for the view's
            // current state, yields a colour.
            Integer color = drawable instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable) drawable).getColor())
                    : drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null
                    ? Integer.valueOf(((GradientDrawable) drawable).getColor().getColorForState(at.getDrawableState(), 0)) : null;
            // A translucent colour is passed over and the search goes on upward.
            if (color != null && Color.alpha(color) == 0xFF) {
                return color;
            }
            // A background whose colour cannot be read ends the search, because the colour under
            // the text is unknown.
            if (drawable != null && color == null) {
                return null;
            }
        }
        return null;
    }

    private static double contrast(int a, int b) {
        // This is the WCAG contrast ratio, from 1 for equal colours to 21 for black on white; 0.05
        // keeps black from dividing by zero.
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        double c = value / 255.0;
        // This is the sRGB linearisation of one 0–255 channel.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static boolean related(View a, View b) {
        return within(a, b) || within(b, a);
    }

    /** Whether the view is the other or lies inside it. */
    private static boolean within(View view, View other) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == other) {
                return true;
            }
        }
        return false;
    }

    static String name(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace("\n", " ");
            // Longer texts are cut to 30 characters plus an ellipsis; newlines become spaces to
            // keep one line.
            return "\"" + (text.length() > 30 ? text.substring(0, 30) + "…" : text) + "\"";
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                return "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "#" + Integer.toHexString(view.getId());
            }
        }
        // A view with no text, id or description gets an empty name.
        return view.getContentDescription() != null ? "'" + view.getContentDescription() + "'" : "";
    }
}

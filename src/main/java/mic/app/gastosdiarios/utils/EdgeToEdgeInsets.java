package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import mic.app.gastosdiarios.R;

/**
 * Utilitario central para edge-to-edge.
 * Aplica los insets del sistema (status/navigation bar, notch) sobre el padding, los márgenes
 * o la altura iniciales de cada view, conservando los valores definidos en el XML.
 */
public final class EdgeToEdgeInsets {

    private EdgeToEdgeInsets() {}

    /** Captura el padding inicial del XML para aplicar insets sobre él. */
    public static class InitialPadding {
        public final int paddingLeft;
        public final int paddingTop;
        public final int paddingRight;
        public final int paddingBottom;

        private InitialPadding(View view) {
            paddingLeft = view.getPaddingLeft();
            paddingTop = view.getPaddingTop();
            paddingRight = view.getPaddingRight();
            paddingBottom = view.getPaddingBottom();
        }

        public static InitialPadding capture(View view) {
            return new InitialPadding(view);
        }
    }

    /** Captura la altura inicial de un view (p.ej. el toolbar). */
    public static class InitialHeight {
        public final int height;

        private InitialHeight(View view) {
            // This captures the raw layout-param height, which can be negative for MATCH_PARENT or
            // WRAP_CONTENT, not the measured height. The view must already have layout params, or
            // this call throws.
            height = view.getLayoutParams().height;
        }

        public static InitialHeight capture(View view) {
            return new InitialHeight(view);
        }
    }

    /**
     * Aplica edge-to-edge a la barra superior (toolbar) de una Activity.
     * Añade el inset superior (status bar) a la altura y padding.
     */
    @SuppressWarnings("unused")
    public static void applyToolbar(final Activity activity) {
        if (activity == null) return;
        applyToolbar(activity.findViewById(R.id.toolbar));
    }

    private static void applyToolbar(final View toolbar) {
        if (toolbar == null) return;

        // Both values are captured before the listener is installed, so every later inset pass
        // adds onto the XML values and not onto padding left by an earlier pass.
        final InitialPadding initialPadding = InitialPadding.capture(toolbar);
        final InitialHeight initialHeight = InitialHeight.capture(toolbar);

        ViewCompat.setOnApplyWindowInsetsListener(toolbar,
                (view, insets) -> applyToolbarInsets(initialHeight, initialPadding, view, insets));
        // Requests a dispatch so the listener also runs when the view is already attached and
        // insets were delivered before it was set.
        ViewCompat.requestApplyInsets(toolbar);
    }

    /**
     * Lógica de insets del toolbar: la altura solo se ajusta si es fija (mayor que cero).
     */
    static WindowInsetsCompat applyToolbarInsets(InitialHeight initialHeight,
                                                         InitialPadding initialPadding,
                                                         View view,
                                                         WindowInsetsCompat insets) {
        Insets statusBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout());
        // Only a fixed height (a positive pixel value) is extended; MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative and are left alone, so a wrap_content toolbar grows only
        // through the extra top padding. Example: 56 + a 24 status bar gives 80.
        if (initialHeight.height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The height is rebuilt from the captured value on every dispatch, so repeated inset
            // passes never accumulate the status bar height.
            lp.height = initialHeight.height + statusBarInsets.top;
            view.setLayoutParams(lp);
        }
        // The bottom padding keeps its captured value because a top bar has no bottom inset to
        // absorb.
        view.setPadding(
                initialPadding.paddingLeft + statusBarInsets.left,
                initialPadding.paddingTop + statusBarInsets.top,
                initialPadding.paddingRight + statusBarInsets.right,
                initialPadding.paddingBottom);
        // The insets are returned unconsumed, so sibling and child views can still apply the same
        // insets.
        return insets;
    }

    /**
     * Aplica edge-to-edge a un contenedor a pantalla completa.
     * Añade los insets de las barras del sistema y del notch en los cuatro lados como padding
     * adicional al padding definido en el XML.
     */
    @SuppressWarnings("unused")
    public static void applyFullScreenContent(final View view) {
        if (view == null) return;

        final InitialPadding initialPadding = InitialPadding.capture(view);

        ViewCompat.setOnApplyWindowInsetsListener(view,
                (target, insets) -> applyFullScreenContentInsets(initialPadding, target, insets));
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Lógica de insets de contenido full-screen.
     */
    static WindowInsetsCompat applyFullScreenContentInsets(InitialPadding initialPadding,
                                                                   View view,
                                                                   WindowInsetsCompat insets) {
        // The top inset is included here, unlike applyBottomContent, so this suits containers that
        // also extend under the status bar.
        Insets full = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(
                initialPadding.paddingLeft + full.left,
                initialPadding.paddingTop + full.top,
                initialPadding.paddingRight + full.right,
                initialPadding.paddingBottom + full.bottom);
        // Clipping is turned off so scrolling children can draw into the padded area under the
        // system bars instead of being cut at the padding edge.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        return insets;
    }

    /**
     * Aplica edge-to-edge al drawer y su header.
     * Añade los insets izquierdo e inferior al contenedor, e inset superior (status bar) al header.
     */
    private static void applyDrawer(View drawerView, View headerView) {
        if (drawerView == null) return;

        final InitialPadding initialDrawerPadding = InitialPadding.capture(drawerView);
        // The header padding is captured only when a header exists; the listener reads it only
        // under the same null check.
        final InitialPadding initialHeaderPadding = headerView != null ? InitialPadding.capture(headerView) : null;

        ViewCompat.setOnApplyWindowInsetsListener(drawerView,
                (view, insets) -> {
                    // One read serves both views: the drawer gets the left and bottom insets,
                    // while the header gets the top inset so its content sits below the status
                    // bar.
                    Insets all = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    // Drawer: inset lateral (notch) y inferior
                    view.setPadding(
                            initialDrawerPadding.paddingLeft + all.left,
                            initialDrawerPadding.paddingTop,
                            initialDrawerPadding.paddingRight,
                            initialDrawerPadding.paddingBottom + all.bottom);
                    // Header: inset superior (status bar/notch)
                    if (headerView != null) {
                        headerView.setPadding(
                                initialHeaderPadding.paddingLeft,
                                initialHeaderPadding.paddingTop + all.top,
                                initialHeaderPadding.paddingRight,
                                initialHeaderPadding.paddingBottom);
                    }
                    return insets;
                });
        ViewCompat.requestApplyInsets(drawerView);
    }

    /**
     * Aplica edge-to-edge al contenedor principal con awareness del banner.
     * Añade los insets laterales y, si el banner no está visible, el inferior como padding
     * adicional; si el banner está visible, él maneja el inset inferior.
     */
    private static void applyMainContent(final View contentView, final View bannerView) {
        if (contentView == null) return;

        final InitialPadding initialPadding = InitialPadding.capture(contentView);

        ViewCompat.setOnApplyWindowInsetsListener(contentView,
                (view, insets) -> applyMainContentInsets(bannerView, initialPadding, view, insets));
        // The listener is installed on the content view, so a change in banner visibility triggers
        // no dispatch on its own; this layout listener asks for a new pass whenever the banner is
        // laid out again.
        if (bannerView != null) {
            // Reaplica los insets cuando cambia el layout del banner (p.ej. su visibilidad)
            bannerView.addOnLayoutChangeListener(
                    (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                            ViewCompat.requestApplyInsets(contentView));
            // Un banner en GONE no se vuelve a maquetar: se vigila su visibilidad en cada pasada
            final int[] lastVisibility = {bannerView.getVisibility()};
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                int visibility = bannerView.getVisibility();
                if (visibility != lastVisibility[0]) {
                    lastVisibility[0] = visibility;
                    ViewCompat.requestApplyInsets(contentView);
                }
            });
        }
        ViewCompat.requestApplyInsets(contentView);
    }

    /**
     * Lógica de insets de contenido principal.
     */
    static WindowInsetsCompat applyMainContentInsets(View bannerView,
                                                             InitialPadding initialPadding,
                                                             View contentView,
                                                             WindowInsetsCompat insets) {
        // Only the navigation bars and the cutout are read; the status bar is left to the toolbar
        // so the top is not padded twice.
        Insets insetsRight = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
        // Si el banner está visible, él maneja el inset inferior: no doble-aplicar
        boolean deferBottomToBanner = bannerView != null && bannerView.getVisibility() != View.GONE;
        // Example: with a 48 navigation bar and the banner GONE, the content's bottom padding
        // becomes XML bottom + 48; with the banner showing it stays at the XML value, and the
        // banner adds the 48 instead.
        int bottom = deferBottomToBanner ? 0 : insetsRight.bottom;
        contentView.setPadding(
                initialPadding.paddingLeft + insetsRight.left,
                initialPadding.paddingTop,
                initialPadding.paddingRight + insetsRight.right,
                initialPadding.paddingBottom + bottom);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).setClipToPadding(false);
        }
        return insets;
    }

    /**
     * Aplica edge-to-edge al FAB. Suma los insets derecho e inferior a los márgenes
     * iniciales para que el FAB no quede oculto bajo la navigation bar.
     */
    public static void applyFloatingButton(final View fab) {
        if (fab == null) return;

        // The layout params must be MarginLayoutParams; any other type makes the cast in
        // InitialMargins fail with a ClassCastException.
        final InitialMargins initialMargins = InitialMargins.capture(fab);

        ViewCompat.setOnApplyWindowInsetsListener(fab,
                (view, insets) -> applyFloatingButtonInsets(initialMargins, view, insets));
        ViewCompat.requestApplyInsets(fab);
    }

    /**
     * Aplica edge-to-edge al layout de MainActivity: toolbar, drawer y header,
     * contenedor principal y banner.
     */
    public static void applyMain(final Activity activity) {
        if (activity == null) return;

        // Toolbar
        applyToolbar(activity.findViewById(R.id.toolbar));

        // Drawer + Header
        View drawer = activity.findViewById(R.id.layoutDrawer);
        // The header is looked up at the activity level; if it is missing, the drawer is still
        // padded.
        View header = activity.findViewById(R.id.layoutHeader);
        applyDrawer(drawer, header);

        // Contenido principal (con banner: el banner maneja el insets inferior)
        View container = activity.findViewById(R.id.frameContainer);
        View banner = activity.findViewById(R.id.layoutBanner);
        // This must use the same banner view that applyBottomBar receives, so exactly one of the
        // two views adds the bottom inset.
        applyMainContent(container, banner);

        // Banner: insets de la navigation bar
        applyBottomBar(activity.findViewById(R.id.layoutBanner));
    }

    /**
     * Aplica edge-to-edge a la barra inferior (banner).
     * Sitúa la barra encima de la navigation bar del sistema.
     */
    private static void applyBottomBar(final View bottomBar) {
        if (bottomBar == null) return;

        final InitialPadding initialPadding = InitialPadding.capture(bottomBar);

        ViewCompat.setOnApplyWindowInsetsListener(bottomBar,
                (view, insets) -> applyBottomBarInsets(initialPadding, view, insets));
        ViewCompat.requestApplyInsets(bottomBar);
    }

    /**
     * Lógica de insets de barra inferior.
     */
    static WindowInsetsCompat applyBottomBarInsets(InitialPadding initialPadding,
                                                           View view,
                                                           WindowInsetsCompat insets) {
        // The bottom inset is always added here; applyMainContent drops its own bottom inset while
        // this banner is visible, which keeps the inset from being applied twice.
        Insets navInsets = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(
                initialPadding.paddingLeft + navInsets.left,
                initialPadding.paddingTop,
                initialPadding.paddingRight + navInsets.right,
                initialPadding.paddingBottom + navInsets.bottom);
        return insets;
    }

    /**
     * Aplica edge-to-edge a un contenedor inferior.
     * Similar a applyFullScreenContent pero solo con los insets de la navigation bar
     * y del notch, sin el inset superior.
     */
    public static void applyBottomContent(final View view) {
        if (view == null) return;

        final InitialPadding initialPadding = InitialPadding.capture(view);

        ViewCompat.setOnApplyWindowInsetsListener(view,
                (target, insets) -> applyBottomContentInsets(initialPadding, target, insets));
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Lógica de insets de contenido inferior.
     */
    static WindowInsetsCompat applyBottomContentInsets(InitialPadding initialPadding,
                                                               View view,
                                                               WindowInsetsCompat insets) {
        Insets navInsets = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(
                initialPadding.paddingLeft + navInsets.left,
                initialPadding.paddingTop,
                initialPadding.paddingRight + navInsets.right,
                initialPadding.paddingBottom + navInsets.bottom);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        return insets;
    }

    /**
     * Captura los márgenes iniciales de un view para una propagación de insets no destructiva.
     */
    public static class InitialMargins {
        public final int marginLeft;
        public final int marginTop;
        public final int marginRight;
        public final int marginBottom;

        private InitialMargins(View view) {
            // This cast requires the view's parent to supply MarginLayoutParams, and the view must
            // already have layout params when it is captured.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLeft = mlp.leftMargin;
            marginTop = mlp.topMargin;
            marginRight = mlp.rightMargin;
            marginBottom = mlp.bottomMargin;
        }

        public static InitialMargins capture(View view) {
            return new InitialMargins(view);
        }
    }

    /**
     * Lógica de insets del FAB: suma los insets derecho e inferior a los márgenes iniciales.
     */
    static WindowInsetsCompat applyFloatingButtonInsets(InitialMargins initialMargins,
                                                                View view,
                                                                WindowInsetsCompat insets) {
        // The system bars are combined with the cutout, so a bottom or right notch also moves the
        // FAB. The left and top margins are kept because the FAB is expected to sit in the
        // bottom-right corner.
        Insets navInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The margins are rebuilt from the captured values on each pass, so they never add up.
        // Example: a margin of 16 with a 48 navigation bar gives a bottom margin of 64.
        mlp.setMargins(
                initialMargins.marginLeft,
                initialMargins.marginTop,
                initialMargins.marginRight + navInsets.right,
                initialMargins.marginBottom + navInsets.bottom);
        // setLayoutParams is called again so the changed margins trigger a new layout.
        view.setLayoutParams(mlp);
        return insets;
    }
}

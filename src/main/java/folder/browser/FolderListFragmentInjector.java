package folder.browser;

// Field setters used when injecting the fragment's dependencies
public final class FolderListFragmentInjector {
    /**
     * Writes the package-level fields directly, so this class must stay in folder.browser.
     */
    public static void injectAdapter(FolderListFragment fragment, FolderListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectPresenter(FolderListFragment fragment, FolderListPresenter presenter) {
        fragment.presenter = presenter;
    }
}

/*
 * Dagger factory for the folder presenter: each get call pulls a view from the provider and builds
 * a new presenter, with no caching.
 */
package folder.browser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FolderListPresenterFactory implements Factory<FolderListPresenterImpl> {
    private final Provider<FolderListView> viewProvider;

    public FolderListPresenterFactory(Provider<FolderListView> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public FolderListPresenterImpl get() {
        return newInstance(viewProvider.get());
    }

    public static FolderListPresenterFactory create(Provider<FolderListView> viewProvider) {
        return new FolderListPresenterFactory(viewProvider);
    }

    /**
     * The argument is the view object itself, passed straight to the constructor.
     */
    public static FolderListPresenterImpl newInstance(FolderListView viewProvider) {
        return new FolderListPresenterImpl(viewProvider);
    }
}

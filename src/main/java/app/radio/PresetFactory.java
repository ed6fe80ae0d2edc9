package app.radio;

/**
 * Static helpers that build RadioPreset rows for either presenter.
 */
public final class PresetFactory {
    public static RadioPreset create(
            RadioPresenter presenter,
            boolean isFm,
            int index,
            String name,
            boolean isDeletable
    ) {
        return new RadioPreset(isFm, index, name, isDeletable);
    }

    public static RadioPreset createWithListeners(
            RadioPresenter presenter,
            boolean isFm,
            int index,
            String name,
            boolean isDeletable,
            RadioPreset.IndexListener deleteListener,
            RadioPreset.IndexListener selectListener
    ) {
        // Goes through the presenter's createPreset, then attaches listeners to its result.
        RadioPreset preset = presenter.createPreset(isFm, index, name, isDeletable);
        preset.setItemClickListener(deleteListener);
        preset.setDeleteClickListener(selectListener);
        return preset;
    }
}

/*
 * Builds DeviceRadioPreset items. create constructs an item directly and does not use the
 * presenter argument. createWithListeners obtains the item from presenter.createPreset and then
 * attaches the select and delete listeners that the row's clicks call.
 */
package app.radio;

public final class PresetFactory {
    public static DeviceRadioPreset create(
            RadioPresenter presenter,
            boolean isFm,
            int index,
            String name,
            boolean isDeletable
    ) {
        return new DeviceRadioPreset(isFm, index, name, isDeletable);
    }

    public static DeviceRadioPreset createWithListeners(
            RadioPresenter presenter,
            boolean isFm,
            int index,
            String name,
            boolean isDeletable,
            DeviceRadioPreset.IndexListener selectListener,
            DeviceRadioPreset.IndexListener deleteListener
    ) {
        // Construction is left to the presenter; both presenters shown here route back to create.
        DeviceRadioPreset preset = presenter.createPreset(isFm, index, name, isDeletable);
        preset.setItemClickListener(selectListener);
        preset.setDeleteClickListener(deleteListener);
        return preset;
    }
}

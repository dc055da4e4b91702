package app.switchmap;

import catalog.EntryKind;
import entries.Entry;

/**
 * Switch map for a switch over {@link EntryKind}: maps enum ordinals to branch indices.
 */
public abstract class EnumSwitchMapHolder {
    public static final int[] $SwitchMap$catalog$EntryKind;

    static {
        // One slot per EntryKind constant; every slot left at 0 takes the default branch.
        int[] mapping = new int[EntryKind.values().length];
        try {
            Entry entry = EntryKind.MAPPED_ENTRY;
            mapping[5] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$catalog$EntryKind = mapping;
    }
}

package app.player3;

import Ff.g_2;

import java.util.ArrayList;
import java.util.List;

import app.collections.l_2;

import p2.U_2;

import z3.t_2;

public final class MoveItemsListener implements U_2 {
    public final MediaPlaylistController owner;
    public final ArrayList items;
    public final int index;
    public final t_2 controller;

    public MoveItemsListener(MediaPlaylistController owner, ArrayList items, int index, t_2 controller) {
        this.owner = owner;
        this.items = items;
        this.index = index;
        this.controller = controller;
    }

    @Override
    public final void W(boolean isPlaying) {
        // Reads the range companion; the value itself is not used.
        Object rangeCompanion = g_2.s;
        // Example: index 5 with ten items gives a later part of 7..9 and an earlier part of 0..3,
        // because 4..6 were already loaded.
        int i = this.index + 2;
        ArrayList arrayList = this.items;
        List nextTracks = l_2.Q0(arrayList, new g_2(i, arrayList.size() - 1, 1));
        ArrayList nextItems = l_2.Z0(nextTracks);
        this.owner.getClass();
        MediaPlaylistController.putCustomIndices(nextItems, Integer.valueOf(i), null);
        t_2 controller = this.controller;
        controller.W(i, nextItems);
        // For index 1 this is -1, so the earlier part is empty and putCustomIndices leaves it as
        // it is.
        int prevTracksIndex = this.index - 2;
        List prevTracks = l_2.Q0(this.items, new g_2(0, prevTracksIndex, 1));
        ArrayList prevItems = l_2.Z0(prevTracks);
        MediaPlaylistController.putCustomIndices(prevItems, 0, Integer.valueOf(prevTracksIndex));
        controller.W(0, prevItems);
        controller.O(this);
    }
}

package app.player3;

import app.tasks.q_2;

import java.util.ArrayList;
import java.util.List;

import app.collections.l_2;

import p2.U_2;

import z3.t_2;

/**
 * setPlaylistItems creates this with the full item list after giving the controller only items
 * 0..1.
 */
public final class RemoveItemsListener implements U_2 {
    public final t_2 controller;
    public final ArrayList items;

    public RemoveItemsListener(t_2 controller, ArrayList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void W(boolean isPlaying) {
        List list = l_2.Q0(this.items, q_2.N(1, this.items.size()));
        t_2 controller = this.controller;
        controller.o0(list);
        controller.O(this);
    }
}

/*
 * Routes list-change callbacks either to a Listener or to a ListState, chosen by kind. Kind 1 only
 * forwards change notifications; onUpdate also forwards for every kind except 0. Kind 0 edits the
 * ListState directly, keeping its ordered item ids, id-to-position indexMap, page cache and
 * pending ids in step. Changes are bracketed by beginUpdate and endUpdate, and any change to the
 * order of items is followed by rebuildIndex. When an id is missing from indexMap, the handler
 * calls reload and returns instead of finishing the edit.
 */
package app.list;

import android.util.Log;
import android.util.SparseIntArray;

import support.ListUtils;
import support.Logger2;
import media.ListState;
import model.Item;
import events.Listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ListUpdateDispatcher extends Handler2 {
    /**
     * 0 means the target is a ListState and 1 means a Listener. Other kinds do anything only in
     * onUpdate, where they are treated as a Listener.
     */
    public final int kind;
    /**
     * Cast anew on every call, so a target that does not match kind fails with ClassCastException.
     */
    public final Object target;

    public ListUpdateDispatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInvalidate() {
        // Kind 1 turns each of these four signals into notifyChanged; kind 0 does nothing for
        // them.
        switch (this.kind) {
            case 1:
                ((Listener) this.target).notifyChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 1:
                ((Listener) this.target).notifyChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClear() {
        switch (this.kind) {
            case 1:
                ((Listener) this.target).notifyChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDetach() {
        switch (this.kind) {
            case 1:
                ((Listener) this.target).notifyChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onUpdate() {
        switch (this.kind) {
            case 0:
                ListState listState = (ListState) this.target;
                // The stored version changes only when the computed one differs, and only then
                // does onVersionChanged fire. A reload follows unless the new version is 0. For
                // example, going from 5 to 0 stores 0 and fires onVersionChanged but skips reload.
                long computeVersion = listState.computeVersion();
                if (computeVersion != listState.version) {
                    listState.version = computeVersion;
                    listState.onVersionChanged();
                    if (listState.version != 0) {
                        listState.reload();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((Listener) this.target).notifyChanged();
                return;
        }
    }

    @Override
    public void onSetItems(int[] ids) {
        switch (this.kind) {
            case 0:
                // An identical id list returns early, so the cache is not evicted. Otherwise the
                // cache is emptied and pending is cleared, because both refer to the old list,
                // then the items are replaced and reindexed.
                ArrayList list = ListUtils.toList(ids);
                ListState listState = (ListState) this.target;
                if (!((ArrayList) listState.items).equals(list)) {
                    listState.beginUpdate();
                    ((PageCache) listState.cache).evictAll();
                    ((ArrayList) listState.pending).clear();
                    listState.items = list;
                    ListState.rebuildIndex(listState);
                    listState.notifyUpdated();
                    listState.endUpdate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onInsertItems(int[] ids, int position) {
        int size;
        switch (this.kind) {
            case 0:
                // Position 0 appends at the end. Any other position is treated as an id and looked
                // up in indexMap, and the new ids are inserted before that item. For example, with
                // items [4,7,9], position 7 and ids [5], the result is [4,5,7,9]. An unknown id
                // causes a reload.
                if (position == 0) {
                    size = ((ArrayList) ((ListState) this.target).items).size();
                } else {
                    size = ((SparseIntArray) ((ListState) this.target).indexMap).get(position, -1);
                    if (size == -1) {
                        ((ListState) this.target).reload();
                        return;
                    }
                }
                ((ListState) this.target).beginUpdate();
                ((ArrayList) ((ListState) this.target).items).addAll(size, ListUtils.toList(ids));
                // Needed because addAll shifts every later item, so the old positions in indexMap
                // are stale.
                ListState.rebuildIndex((ListState) this.target);
                ListState listState = (ListState) this.target;
                synchronized ((Set) listState.listeners) {
                    Iterator it = ((Set) listState.listeners).iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                ((ListState) this.target).endUpdate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBindItems(Item[] items) {
        switch (this.kind) {
            case 0:
                // Each item is cached by id, and its position is collected in a set. On the first
                // id that indexMap does not know, reload runs, while items cached before it stay
                // in the cache.
                HashSet hashSet = new HashSet();
                ListState listState = (ListState) this.target;
                for (Item item : items) {
                    int id = item.id;
                    ((PageCache) listState.cache).put(id, item);
                    int index = ((SparseIntArray) listState.indexMap).get(id, -1);
                    if (index != -1) {
                        hashSet.add(Integer.valueOf(index));
                    } else {
                        listState.reload();
                        return;
                    }
                }
                Iterator it = ((ArrayList) listState.pending).iterator();
                while (it.hasNext()) {
                    // Pending ids that are now known add their positions too; unknown pending ids
                    // are dropped when pending is cleared.
                    int index = ((SparseIntArray) listState.indexMap).get(((Integer) it.next()).intValue(), -1);
                    if (index != -1) {
                        hashSet.add(Integer.valueOf(index));
                    }
                }
                ((ArrayList) listState.pending).clear();
                ArrayList arrayList = new ArrayList(hashSet);
                // The set removes duplicates when an id is both bound and pending, and sorting
                // gives dispatch ascending positions.
                Collections.sort(arrayList);
                listState.beginUpdate();
                ListUtils.dispatch(arrayList);
                ListState.refreshIndexAll(listState);
                listState.endUpdate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRemoveItems(int[] ids) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    ((PageCache) ((ListState) this.target).cache).remove(id);
                    // Each known id is removed from both the cache and indexMap before the next id
                    // is checked, so an unknown id later in the array triggers a reload after
                    // earlier ids were already removed.
                    int index = ((SparseIntArray) ((ListState) this.target).indexMap).get(id, -1);
                    if (index != -1) {
                        ((SparseIntArray) ((ListState) this.target).indexMap).delete(id);
                        arrayList.add(Integer.valueOf(index));
                    } else {
                        ((ListState) this.target).reload();
                        return;
                    }
                }
                // An empty ids array produces an empty list, so no update is started.
                if (!arrayList.isEmpty()) {
                    Collections.sort(arrayList);
                    ((ListState) this.target).beginUpdate();
                    ((ArrayList) ((ListState) this.target).items).removeAll(ListUtils.toList(ids));
                    ListState.rebuildIndex((ListState) this.target);
                    ListState listState = (ListState) this.target;
                    ListUtils.dispatch(arrayList);
                    synchronized ((Set) listState.listeners) {
                        Iterator it = ((Set) listState.listeners).iterator();
                        if (it.hasNext()) {
                            if (it.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                    }
                    ((ListState) this.target).endUpdate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onMoveItems(ArrayList newItems, ArrayList reorderedIds, int i) {
        switch (this.kind) {
            case 0:
                ArrayList positions = new ArrayList();
                if (i == 0) {
                    ((ArrayList) ((ListState) this.target).items).size();
                } else if (reorderedIds.isEmpty()) {
                    Logger2 logger = (Logger2) ((ListState) this.target).logger;
                    // With an empty reorderedIds list this only logs a warning; the loop below
                    // then finds nothing, and items are still replaced by newItems.
                    Log.w(logger.tag, logger.format("Received a Queue Reordered message with an empty reordered items IDs list.", new Object[0]));
                } else if (((SparseIntArray) ((ListState) this.target).indexMap).get(i, -1) == -1) {
                    ((SparseIntArray) ((ListState) this.target).indexMap).get(((Integer) reorderedIds.get(0)).intValue(), -1);
                }
                Iterator it = reorderedIds.iterator();
                while (it.hasNext()) {
                    // Every reordered id must already be known under the old ordering before
                    // anything changes; the first unknown id reloads and leaves items untouched.
                    int index = ((SparseIntArray) ((ListState) this.target).indexMap).get(((Integer) it.next()).intValue(), -1);
                    if (index != -1) {
                        positions.add(Integer.valueOf(index));
                    } else {
                        ((ListState) this.target).reload();
                        return;
                    }
                }
                ((ListState) this.target).beginUpdate();
                ListState listState = (ListState) this.target;
                // newItems becomes the list itself, and the index is rebuilt from it.
                listState.items = newItems;
                ListState.rebuildIndex(listState);
                ListState updatedState = (ListState) this.target;
                synchronized ((Set) updatedState.listeners) {
                    Iterator listenerIterator = ((Set) updatedState.listeners).iterator();
                    if (listenerIterator.hasNext()) {
                        if (listenerIterator.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                ((ListState) this.target).endUpdate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDeleteItems(int[] ids) {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                // Unlike onRemoveItems, this only drops cached items. The ids stay in items and
                // indexMap, and their sorted positions are dispatched before the index is
                // refreshed. An unknown id reloads after earlier ids were already evicted.
                for (int i : ids) {
                    ((PageCache) ((ListState) this.target).cache).remove(i);
                    int index = ((SparseIntArray) ((ListState) this.target).indexMap).get(i, -1);
                    if (index != -1) {
                        arrayList.add(Integer.valueOf(index));
                    } else {
                        ((ListState) this.target).reload();
                        return;
                    }
                }
                Collections.sort(arrayList);
                ((ListState) this.target).beginUpdate();
                ListUtils.dispatch(arrayList);
                ListState.refreshIndexAll((ListState) this.target);
                ((ListState) this.target).endUpdate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onReset() {
        switch (this.kind) {
            case 0:
                ((ListState) this.target).reload();
                return;
            default:
                return;
        }
    }
}

/*
 * Buffers PendingItem entries in a list guarded by the instance lock, plus a semaphore starting at
 * zero permits that offerItems releases, so pollItems blocks until at least one offer has
 * happened. Consumers take items by state: state 0 when onlyOffer is set, negative state
 * otherwise. Positive-state items stay queued.
 */
package app.crypto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

public final class PendingQueue {


    /**
     * Raw LinkedList accessed by index, so each get or remove walks the list.
     */
    public LinkedList items = new LinkedList();

    public final Semaphore signal = new Semaphore(0, false);


    /**
     * 是否打开
     */
    public boolean enabled = true;

    // removes up to needCount items whose state is 0 (onlyOffer) or negative (otherwise)
    public synchronized ArrayList<PendingItem> takeItems(int needCount, boolean onlyOffer) {
        // Returns null when items is null or anything throws, and an empty list when nothing
        // matches.
        if (items == null) {
            return null;
        }
        try {
            int allCount = items.size();
            // With an empty list needCount becomes 0 and the loop never runs. A needCount of 0 on
            // a non-empty list takes nothing, since the check below breaks after the first
            // non-null entry.
            if (allCount <= 0) {
                needCount = allCount;
            }
            ArrayList<PendingItem> itemList = new ArrayList<>(needCount);
            int index = 0;
            int takeCount = 0;
            for (; index < allCount; index++) {
                PendingItem item = (PendingItem) items.get(index);
                if (item != null) {
                    if (onlyOffer) {
                        if (item.state == 0) {
                            itemList.add(item);
                            items.remove(index);
                            takeCount++;
                            // Removal shifts the next entry into this index; stepping back
                            // examines it next. E.g. states [1,0,0], onlyOffer, needCount 1: index
                            // 1 is removed, then the count check stops the loop.
                            index--;
                            allCount--;
                        }
                    } else {
                        if (item.state < 0) {
                            itemList.add(item);
                            items.remove(index);
                            takeCount++;
                            index--;
                            allCount--;
                        }
                    }

                    // Null entries are skipped without reaching this check.
                    if (takeCount >= needCount) {
                        break;
                    }
                }
            }
            return itemList;
        } catch (Throwable ignoreEx) {
        }
        return null;
    }

    /**
     * Returns null at once on an empty queue; otherwise blocks for a permit and takes at most one
     * matching item, or none while enabled is false.
     */
    public ArrayList pollItems(boolean onlyOffer) {
        ArrayList<PendingItem> arrayList = null;
        if (items == null || items.size() == 0) {
            return null;
        }
        try {
            // An interrupt ends the poll without a take or a release, and stays set for the caller.
            signal.acquire();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return null;
        }

        try {
            if (enabled) {
                arrayList = takeItems(1, onlyOffer);
            }
        } catch (Throwable ignored) {

        }
        // The permit is handed back so one offer keeps waking later polls.
        signal.release();
        return arrayList;
    }


    /**
     * When clear is set the new list replaces the contents. Each call releases one permit even
     * when itemList is null.
     */
    public synchronized void offerItems(List itemList, boolean clear) {
        if (items == null) {
            return;
        }
        try {
            if (clear) {
                items.clear();
            }
            if (itemList != null) {
                items.addAll(itemList);
            }
            signal.release();
        } catch (Throwable ignored) {
        }
    }


}

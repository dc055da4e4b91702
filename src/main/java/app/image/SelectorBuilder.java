/*
 * Collects distinct category strings and builds a RouteSelector whose bundle and category field
 * both hold that list. The same categories list also backs RouteSource.get() by index, and
 * filterTypes reads its elements as TypePair.
 */
package app.image;

import android.os.Bundle;

import app.route.Route;
import app.route.RouteItem;
import app.route.RouteSource;
import app.util.TypePair;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectorBuilder implements RouteSource {
    
    /**
     * Each type value starts with an empty list. The no-argument constructor leaves it null, which
     * build() maps to EMPTY.
     */
    public SelectorBuilder(int type) {
        switch (type) {
            case 2:
                this.categories = new ArrayList();
                break;
            case 3:
                this.categories = new ArrayList();
                break;
            default:
                this.categories = new ArrayList();
                break;
        }
    }

    public SelectorBuilder() {
    }
    public ArrayList categories;
    
    public void addCategories(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            addCategory((String) it.next());
        }
    }

    /**
     * Null is rejected and a duplicate is ignored, so each category appears once in insertion
     * order; a null list is created on first add.
     */
    public final void addCategory(String str) {
        if (str == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        ArrayList arrayList = this.categories;
        if (arrayList == null) {
            this.categories = new ArrayList();
        } else if (arrayList.contains(str)) {
            return;
        }
        this.categories.add(str);
    }

    /**
     * If no category was ever added it returns the shared EMPTY. After the typed constructor it
     * builds a new selector even for an empty list.
     */
    public final RouteSelector build() {
        ArrayList arrayList = this.categories;
        if (arrayList == null) {
            return RouteSelector.EMPTY;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", this.categories);
        return new RouteSelector(bundle, this.categories);
    }

    /**
     * When cls2 is a supertype of cls the result is just [cls2]. Otherwise cls2 is added once per
     * pair whose first type accepts cls and whose second is assignable to cls2, so two matching
     * pairs give [cls2, cls2] and none give an empty list.
     */
    public final synchronized ArrayList filterTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        Object obj;
        arrayList = new ArrayList();
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
            return arrayList;
        }
        ArrayList arrayList2 = this.categories;
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            TypePair typePair = (TypePair) it.next();
            if (((TypePair) typePair).first.isAssignableFrom(cls) && cls2.isAssignableFrom(((TypePair) typePair).second)) {
                obj = 1;
            } else {
                obj = null;
            }
            if (obj != null) {
                arrayList.add(cls2);
            }
        }
        return arrayList;
    }

    @Override
    public final RouteItem get(int i) {
        return (Route) this.categories.get(i);
    }
}

/*
 * Supplies the home pager's pages as a no-argument function, building a new map page at index 0
 * and a me page at index 1 on each call; FragmentAdapter wraps it in a lazy value, so its list is
 * built on first use.
 */
package com.melrenex.family;

import androidx.fragment.app.Fragment;

import app.map.MapFragment;
import app.map.MeFragment;
import app.ui.BaseFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFragments extends Lambda<List<? extends Fragment>> implements Function0<List<? extends Fragment>> {
    public static final DefaultFragments INSTANCE = new DefaultFragments();

    public DefaultFragments() {
        super(0);
    }

    @Override
    public final List<? extends Fragment> invoke() {
        return CollectionsKt.listOf(new BaseFragment[]{new MapFragment(), new MeFragment()});
    }
}

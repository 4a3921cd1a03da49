/*
 * A general host activity whose content is a fragment class named at launch. onCreate passes
 * itself to ARouter's inject, reads an optional Parcelable array extra and instantiates the named
 * fragment by reflection. If that fragment is an InflatingFragment, it hands it the parcelables
 * and takes its page title and floating-toolbar choice. It then picks the layout, adds the
 * fragment to the container, installs the toolbar as the action bar with an up arrow and no
 * built-in title, and writes the title into its own text view. The toolbar, title view and
 * container id are looked up lazily, so they must not be read before setContentView.
 */
package com.zaltario.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import app.net.CoroutineUtils;
import app.ui.BaseActivity;
import app.ui.InflatingFragment;
import com.melrenex.family.R;
import app.ui.ViewIds;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class ToolbarActivity extends BaseActivity {

    /**
     * The fully qualified class name of the fragment to show. When it is empty, no fragment is
     * added and the page holds only the toolbar layout.
     */
    public String fragmentName = "";
    /**
     * Stays as it is unless the fragment returns a non-null title; an empty value leaves the title
     * view untouched.
     */
    public String title = "";
    /**
     * Selects activity_toolbar_float when true and activity_toolbar when false.
     */
    public boolean floatingToolbar = false;

    /**
     * Empty when no parcelableParamList extra is given; this array is what the fragment receives.
     */
    public Parcelable[] parcelableParams = {};

    /**
     * findViewById runs only on the first getValue, which in onCreate comes after setContentView;
     * read earlier, it would cache null.
     */
    public final Lazy toolbar = CoroutineUtils.lazy(new ToolbarProvider());
    public final Lazy toolbarTitle = CoroutineUtils.lazy(new TitleViewProvider());
    public final Lazy containerId = CoroutineUtils.lazy(ContainerIdProvider.INSTANCE);

    final class ToolbarProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // Searches the enclosing activity's current content view.
            return findViewById(ViewIds.toolbar);
        }

        ToolbarProvider() {
            super(0);
        }
    }

    final class TitleViewProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return findViewById(ViewIds.toolbar_title);
        }

        TitleViewProvider() {
            super(0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            // super.onCreate sits inside the try, so its failures are also rethrown unchanged by
            // sneakyThrow.
            super.onCreate(bundle);
            ARouter.getInstance().inject(this);

            if (getIntent().hasExtra("parcelableParamList")) {
                // 读取传入的参数列表
                Parcelable[] parcelableArrayExtra = getIntent().getParcelableArrayExtra("parcelableParamList");
                // hasExtra only shows that the key exists. If the value under it is not a
                // Parcelable array, the getter returns null and this check throws.
                Intrinsics.checkExpressionValueIsNotNull(parcelableArrayExtra, "intent.getParcelableArrayExtra(key)");
                parcelableParams = parcelableArrayExtra;
            }

            // 通过类名实例化Fragment
            Fragment fragment = null;
            // inject may set fragmentName to null if the extra is missing, and then this call
            // is skipped, as for an empty name.
            if (fragmentName != null && fragmentName.length() > 0) {
                // Loads the class without running its static initializers yet; an unknown name
                // throws ClassNotFoundException, which is rethrown below.
                Class<?> fragmentClass = Class.forName(fragmentName, false, getClassLoader());
                // A class that loads but is not a Fragment leaves fragment null, so only the
                // toolbar page is built.
                if (Fragment.class.isAssignableFrom(fragmentClass)) {
                    // Needs an accessible no-argument constructor; otherwise the reflective
                    // exception propagates through sneakyThrow.
                    fragment = (Fragment) fragmentClass.newInstance();
                }
            }

            // 获取Title
            final InflatingFragment insideFragment = (InflatingFragment) (!(fragment instanceof InflatingFragment) ? null : fragment);
            // Fragments that are not InflatingFragment are still added, but they receive no
            // parcelables and keep the default title and toolbar style.
            if (insideFragment != null) {
                insideFragment.savedParcelables = parcelableParams;
                final String pageTitle = insideFragment.getPageTitle();
                if (pageTitle != null) {
                    title = pageTitle;
                }

                Boolean floating = insideFragment.getFloatingToolbar();
                if (floating != null) {
                    floatingToolbar = floating;
                }
            }

            // 创建布局
            int layoutId = floatingToolbar ? R.layout.activity_toolbar_float : R.layout.activity_toolbar;
            // Must come before any lazy view lookup below, since those lookups search this layout.
            setContentView(layoutId);

            // 添加Fragment
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(manager, "supportFragmentManager");
                FragmentTransaction transaction = manager.beginTransaction();
                Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
                int containerIdValue = ((Number) containerId.getValue()).intValue();
                transaction.add(containerIdValue, fragment, null);
                // commit only schedules the transaction, so the fragment is attached after
                // onCreate returns.
                transaction.commit();
            }

            // The first read of the lazy toolbar, so the lookup happens here, after the layout
            // exists.
            setSupportActionBar((Toolbar) toolbar.getValue());
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                // The built-in title is hidden so that only the toolbar_title text view shows a
                // title.
                actionBar2.setDisplayShowTitleEnabled(false);
            }

            if (!(title == null || title.length() == 0)) {
                TextView titleView = (TextView) this.toolbarTitle.getValue();
                Intrinsics.checkExpressionValueIsNotNull(titleView, "toolbarTitle");
                titleView.setText(title);
            }

            CoroutineUtils.setupToolbar(this, (Toolbar) toolbar.getValue());
        } catch (Throwable throwable) {
            // 原样抛出异常（包括反射产生的受检异常）
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The type parameter is erased, so a checked Throwable is rethrown without being declared. The
     * RuntimeException return type only lets the caller write throw; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

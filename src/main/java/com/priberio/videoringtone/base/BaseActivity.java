package com.priberio.videoringtone.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Base for presenter-backed activities. The content view comes from getLayoutId, then the
 * presenter and the views are set up. Java, so that subclasses may override callBack with either
 * Any or Any? elements.
 */
public abstract class BaseActivity<T extends BasePresenter<?>> extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    public abstract void callBack(String key, Object... obj);

    /**
     * Adds on top of what the container shows, as a back-stack entry named after the class.
     */
    public void addFragment(int containerId, Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Same rule as BaseFragment.replaceFragment: a class already on the back stack is popped back
     * to instead of being added again.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        if (manager.popBackStackImmediate(tag, 0) || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * The fragment now shown: the last visible one of this activity's manager, or null.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) return fragments.get(i);
        }
        return null;
    }
}

/*
 * Presenter base bound to one view and one model. The constructor stores the view, runs the init
 * chain that builds the model, then registers itself with the view. Once the view adds it as a
 * lifecycle observer, it forwards ON_STOP and ON_DESTROY and removes itself on destroy.
 */
package com.rm.retail.app.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base presenter. It is registered with getLifecycle().addObserver(...) by its view, and hands
 * itself to the view through attachPresenter when constructed.
 */
public abstract class BasePresent<V extends BaseView, M extends MvpMarker> implements LifecycleEventObserver {

    protected V mvpView;
    protected M model;

    public BasePresent(V view) {
        // Set before init so the model chain can already use the view.
        this.mvpView = view;
        // Runs inside the base constructor, before the subclass's own field initializers, so
        // overrides must not rely on subclass fields set in declarations.
        init();
        // Called last, so the view receives a presenter whose model is already set.
        view.attachPresenter(this);
    }

    /**
     * Runs once from the constructor. init, createModel and initModel are one chain, so a subclass
     * overrides whichever of them it names and sets model there.
     */
    protected void init() {
        createModel();
    }

    protected void createModel() {
        initModel();
    }

    protected void initModel() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only these two events are forwarded; all others are ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            onStop(source);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy(source);
        }
    }

    public void onStop(LifecycleOwner owner) {
    }

    /**
     * Stops observing the owner; subclasses release their disposables after calling super.
     */
    public void onDestroy(LifecycleOwner owner) {
        // Observer removal happens here, so a subclass that overrides onDestroy without calling
        // super stays registered.
        owner.getLifecycle().removeObserver(this);
    }
}

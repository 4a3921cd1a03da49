/*
 * Shows AvatarEditFragment over the whole window and closes as soon as the activity-scoped
 * ImageViewModel emits on its result stream. The view model is created with this activity as
 * owner, so other code using the same owner gets the same instance and can post to the stream.
 */
package com.melrenex.family;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.live.SingleEventLiveData;
import app.ui.ProgressActivity;
import app.viewmodel.ViewModelFactory;
import app.map.AvatarEditFragment;

import kotlin.Unit;

/**
 * Hosts AvatarEditFragment full screen and closes itself when the shared view model posts a
 * result.
 */
public final class UploadImageActivity extends ProgressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a caller that used startActivityForResult gets a result, and it is RESULT_CANCELED
        // unless a later setResult replaces it before finish.
        if (getCallingActivity() != null) setResult(Activity.RESULT_CANCELED);

        ImageViewModel imageViewModel = new ViewModelProvider(this, new ViewModelFactory<>(this, null))
                .get(ImageViewModel.class);
        // Any emission finishes the activity; the event value itself is ignored.
        imageViewModel.result.observe(this, event -> {
            finish();
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added to the window's content root, tagged with its simple class name so
        // it can be looked up later.
        transaction
                .add(android.R.id.content, new AvatarEditFragment(),
                        AvatarEditFragment.class.getSimpleName());
        transaction.commit();
    }

    public static final class ImageViewModel extends AndroidViewModel {
        /**
         * Carries Unit, so an emission signals only that a result is ready.
         */
        public final SingleEventLiveData<Unit> result = new SingleEventLiveData<>();

        public ImageViewModel(Application application) {
            super(application);
        }
    }
}

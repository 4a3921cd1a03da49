package com.melrenex.family;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;

import app.live.SingleEventLiveData;
import app.ui.ProgressActivity;
import app.viewmodel.ViewModelFactory;
import app.main.core.EditProfile2Fragment;

import kotlin.Unit;

import tools.base.shared.util.ViewModels;

/**
 * Hosts EditProfile2Fragment full screen and closes itself when the shared view model posts a
 * result.
 */
public final class UploadImageActivity extends ProgressActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to RESULT_CANCELED, so a caller using startActivityForResult gets cancelled
        // unless the result is set to something else later.
        if (getCallingActivity() != null) setResult(Activity.RESULT_CANCELED);

        ViewModel viewModel = ViewModels.providerOf(this, new ViewModelFactory<>(this, null))
                .get(ImageViewModel.class);
        ImageViewModel imageViewModel = (ImageViewModel) viewModel;
        // Any event on result ends the activity; the payload is Unit and is not read.
        imageViewModel.result.observe(this, event -> {
            finish();
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is placed in android.R.id.content with its simple class name as tag, so it
        // can be found again by that tag.
        FragmentTransaction beginTransaction = new BackStackRecord((FragmentManagerImpl) fragmentManager);
        beginTransaction
                .g(android.R.id.content, new EditProfile2Fragment(),
                        EditProfile2Fragment.class.getSimpleName());
        beginTransaction.c();
    }

    /**
     * Shared between this activity and its fragment through the activity-scoped provider.
     */
    public static final class ImageViewModel extends AndroidViewModel {
        public final SingleEventLiveData<Unit> result = new SingleEventLiveData<>();

        public ImageViewModel(Application application) {
            super(application);
        }
    }
}

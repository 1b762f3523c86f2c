/*
 * Builds the RecordsViewModel for a ViewModelProvider; it makes no other model.
 */
package ttl.android.utility;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the RecordsViewModel of TabletGroup.
 */
public class RecordsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for RecordsViewModel or any supertype of it, such as ViewModel, gets a new
        // instance; any other class throws.
        if (modelClass.isAssignableFrom(RecordsViewModel.class)) {
            return modelClass.cast(new RecordsViewModel());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}

/*
 * Empty ViewModel whose constructor takes a GenericDataSourceHolder and keeps no reference to it.
 */
package app.base.viewmodel;

import androidx.lifecycle.ViewModel;

import app.data.source.ad.GenericDataSourceHolder;

public class CommonViewModel extends ViewModel {

    public CommonViewModel(GenericDataSourceHolder generalRepository) {
    }
}

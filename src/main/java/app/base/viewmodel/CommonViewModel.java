package app.base.viewmodel;

import a.o.w;

import app.data.source.ad.GenericDataSourceHolder;

public class CommonViewModel extends w {

    public CommonViewModel(GenericDataSourceHolder generalRepository) {
    }
}

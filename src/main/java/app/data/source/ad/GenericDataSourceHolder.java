/*
 * Lazily created singleton that wraps one GenericDataSource and declares no query methods of its
 * own beyond the singleton factory.
 */
package app.data.source.ad;

import app.repository.BaseRepository;

public class GenericDataSourceHolder extends BaseRepository<GenericDataSource> {

  public static volatile GenericDataSourceHolder instance;

  public GenericDataSourceHolder(GenericDataSource dataSource) {
    super(dataSource);
  }

  /**
   * The first call decides the wrapped source, and later calls return that instance whatever
   * argument they pass.
   */
  public static GenericDataSourceHolder getInstance(GenericDataSource dataSource) {
    if (instance == null) {
      synchronized (GenericDataSourceHolder.class) {
        if (instance == null) {
          instance = new GenericDataSourceHolder(dataSource);
        }
      }
    }
    return instance;
  }

}

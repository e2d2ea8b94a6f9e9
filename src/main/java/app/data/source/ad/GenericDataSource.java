/*
 * Adds no members to HomeRepository, so it exposes only what that class provides.
 */
package app.data.source.ad;

import app.repository.HomeRepository;

public class GenericDataSource extends HomeRepository {}

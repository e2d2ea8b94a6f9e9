/*
 * Holds one wrapped repository that holder subclasses forward their calls to.
 */
package app.repository;

public abstract class BaseRepository<T> {
    public T repository;

    public BaseRepository(T repository) {
        this.repository = repository;
    }

    public T getRepository() {
        return repository;
    }
}

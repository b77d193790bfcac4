package g.a;

/**
 * Callbacks for an error, a T item, a handle, and completion.
 */
public interface d_2<T> {

  void c(Throwable error);

  void d(T item);

  void e(io.reactivex.disposables.Disposable handle);

  void onComplete();

}

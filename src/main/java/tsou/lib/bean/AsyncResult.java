package tsou.lib.bean;

import java.util.List;

/**
 * Async's result: list on success, msg with the error text otherwise.
 */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAIL
	}

	public T t;
	public List<T> list;
	public String msg;
}

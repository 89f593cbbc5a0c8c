/*
 * Non-instantiable holder class; its private constructor blocks creation and it declares nothing
 * else.
 */
package unnamed;

public class Util {

	private Util() {}

}

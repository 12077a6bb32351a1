/*
 * javax.vecmath.Vector3f under this package's name, with the zero and x, y, z constructors.
 */
package JaltaLix.math;

public class Vector3f extends javax.vecmath.Vector3f
{
	public Vector3f()
	{
	}

	public Vector3f(float x, float y, float z)
	{
		super(x, y, z);
	}
}

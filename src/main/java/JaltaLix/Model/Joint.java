/*
 * Joint data from the model file; a and b are indexes into the model's rigidbodies list.
 */
package JaltaLix.Model;

import JaltaLix.math.Vector3f;

public class Joint
{
	public String name;
	public int a, b;
	public Vector3f pos, rot, posMin, posMax, rotMin, rotMax;
}

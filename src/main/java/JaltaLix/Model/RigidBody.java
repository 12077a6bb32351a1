/*
 * Physics body data from the model file; body is the live physics object, null until
 * CS_Bullet.loadModel and again after clearWorld.
 */
package JaltaLix.Model;

import JaltaLix.math.Vector3f;

// shape 0 sphere, 1 box, 2 capsule; type 0 follows its bone, others drive it.
public class RigidBody
{
	public String name;
	public int bone, group, mask, shape, type;
	public Vector3f size, pos, rot;
	public float mass, linearDamping, angularDamping, restitution, friction;
	public com.bulletphysics.dynamics.RigidBody body;
}

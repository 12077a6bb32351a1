/*
 * Wraps a JBullet dynamics world for model physics. initWorld must run before loadModel, and
 * loadModel reads each bone's worldBindInversePos, so the bones must have been updated once.
 * loadModel places bodies and joints at the bind pose, offset by a world position. Once per tick,
 * stepSet moves bone-following bodies to their bones, steps 1/30 s, and writes the simulated
 * bodies back into their bones' world matrices. clearWorld undoes loadModel.
 */
package JaltaLix.JNI;

import JaltaLix.IO.PMD.PmdFileInfo;
import JaltaLix.Model.Bone;
import JaltaLix.Model.Constraint;
import JaltaLix.Model.Joint;
import JaltaLix.Model.RigidBody;

import com.bulletphysics.collision.broadphase.DbvtBroadphase;
import com.bulletphysics.collision.dispatch.CollisionConfiguration;
import com.bulletphysics.collision.dispatch.CollisionDispatcher;
import com.bulletphysics.collision.dispatch.CollisionFlags;
import com.bulletphysics.collision.dispatch.CollisionObject;
import com.bulletphysics.collision.dispatch.DefaultCollisionConfiguration;
import com.bulletphysics.collision.shapes.BoxShape;
import com.bulletphysics.collision.shapes.CapsuleShape;
import com.bulletphysics.collision.shapes.CollisionShape;
import com.bulletphysics.collision.shapes.SphereShape;
import com.bulletphysics.dynamics.DiscreteDynamicsWorld;
import com.bulletphysics.dynamics.RigidBodyConstructionInfo;
import com.bulletphysics.dynamics.constraintsolver.SequentialImpulseConstraintSolver;
import com.bulletphysics.linearmath.DefaultMotionState;
import com.bulletphysics.linearmath.Transform;

import java.util.ArrayList;

import javax.vecmath.Matrix3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

public class CS_Bullet
{
	public static boolean available=false;
	public DiscreteDynamicsWorld world;
	private CollisionConfiguration config;

	public CS_Bullet()
	{
		// Building the configuration is the first use of the physics classes; if they cannot load,
		// the error is caught and available stays false.
		try
		{
			config=new DefaultCollisionConfiguration();
			available=true;
		}
		catch(Throwable e)
		{
			System.out.println("[JaltaLix]Physics library not available: "+e);
		}
	}

	public void initWorld()
	{
		world=new DiscreteDynamicsWorld(new CollisionDispatcher(config), new DbvtBroadphase(), new SequentialImpulseConstraintSolver(), config);
		world.setGravity(new Vector3f(0.0F, -98.0F, 0.0F));
	}

	// Bodies start at their bones' bind place; bone-following ones (type 0) are kinematic.
	public void loadModel(PmdFileInfo pfi, Vector3f pos)
	{
		pfi.constraints=new ArrayList<Constraint>();
		for(RigidBody r : pfi.rigidbodies)
		{
			// worldBindInversePos is minus the bone's bind position, so negating it gives that
			// position as a translation.
			Vector3f at=new Vector3f(pfi.Bones.get(r.bone).worldBindInversePos);
			at.negate();
			Matrix4f bind=new Matrix4f();
			bind.set(at);
			// Shape 0 is a sphere of radius size.x, 1 a box with half extents size, and any other
			// value a capsule of radius size.x and height size.y.
			CollisionShape shape=r.shape==0?new SphereShape(r.size.x):r.shape==1?new BoxShape(r.size):new CapsuleShape(r.size.x, r.size.y);
			float mass=r.type==0?0.0F:r.mass;
			Vector3f inertia=new Vector3f();
			shape.calculateLocalInertia(mass, inertia);
			RigidBodyConstructionInfo info=new RigidBodyConstructionInfo(mass, new DefaultMotionState(new Transform(place(bind, r, pos))), shape, inertia);
			info.linearDamping=r.linearDamping;
			info.angularDamping=r.angularDamping;
			info.restitution=r.restitution;
			info.friction=r.friction;
			r.body=new com.bulletphysics.dynamics.RigidBody(info);
			if(r.type==0)
			{
				r.body.setCollisionFlags(r.body.getCollisionFlags()|CollisionFlags.KINEMATIC_OBJECT);
				// Zero mass, the kinematic flag and no deactivation mean the solver never moves
				// these bodies but reads the transform stepSet sets on every step.
				r.body.setActivationState(CollisionObject.DISABLE_DEACTIVATION);
			}
			// group is a bit number: group 3 gives filter bit 8.
			world.addRigidBody(r.body, (short)(1<<r.group), (short)r.mask);
		}
		for(Joint j : pfi.Joints)
		{
			Vector3f at=new Vector3f();
			at.add(j.pos, pos);
			// The joint frame sits at j.pos offset by the model position in world space, not
			// attached to a bone.
			Matrix4f joint=new Matrix4f(rotation(j.rot), at, 1.0F);
			RigidBody a=pfi.rigidbodies.get(j.a), b=pfi.rigidbodies.get(j.b);
			// frame reads each body's current world transform, so joints are built only after all
			// bodies are placed.
			Constraint c=new Constraint(a, b, frame(a, joint), frame(b, joint), j);
			world.addConstraint(c, true);
			pfi.constraints.add(c);
		}
	}

	public void stepSet(PmdFileInfo pfi, Vector3f loc)
	{
		for(RigidBody r : pfi.rigidbodies)
			if(r.body!=null&&r.type==0)
				r.body.getMotionState().setWorldTransform(new Transform(place(pfi.Bones.get(r.bone).world, r, loc)));
		// One fixed 1/30 s substep per call, matching the player's 30 Hz tick.
		world.stepSimulation(1.0F/30.0F, 1, 1.0F/30.0F);
		for(RigidBody r : pfi.rigidbodies)
			if(r.body!=null&&r.type!=0)
			{
				Bone bone=pfi.Bones.get(r.bone);
				// Inverts place: boneWorld = T(loc)^-1 x bodyWorld x local^-1, so the bone lands
				// where its body now is.
				bone.world.set(loc);
				bone.world.invert();
				bone.world.mul(r.body.getWorldTransform(new Transform()).getMatrix(new Matrix4f()));
				Matrix4f local=local(r);
				local.invert();
				bone.world.mul(local);
			}
	}

	public void clearWorld(PmdFileInfo pfi)
	{
		// Constraints are removed first because they refer to the bodies; a null list, as before
		// any load, is skipped.
		if(pfi.constraints!=null)
			for(Constraint c : pfi.constraints)
				world.removeConstraint(c);
		pfi.constraints=null;
		for(RigidBody r : pfi.rigidbodies)
			if(r.body!=null)
			{
				world.removeRigidBody(r.body);
				// A null body is treated as outside the world, so stepSet skips it until the next
				// loadModel.
				r.body=null;
			}
	}

	// T(loc) x boneWorld x T(pos) x R(rot)
	private static Matrix4f place(Matrix4f boneWorld, RigidBody r, Vector3f loc)
	{
		Matrix4f m=new Matrix4f();
		m.set(loc);
		m.mul(boneWorld);
		m.mul(local(r));
		return m;
	}

	private static Matrix4f local(RigidBody r)
	{
		return new Matrix4f(rotation(r.rot), r.pos, 1.0F);
	}

	/**
	 * Returns Rz x Ry x Rx, so a vector turns about x first, then y, then z.
	 */
	private static Matrix3f rotation(Vector3f e)
	{
		Matrix3f m=new Matrix3f(), t=new Matrix3f();
		m.rotZ(e.z);
		t.rotY(e.y);
		m.mul(t);
		t.rotX(e.x);
		m.mul(t);
		return m;
	}

	/**
	 * Expresses the world joint frame in the body's own frame: inverse(bodyWorld) x joint.
	 */
	private static Transform frame(RigidBody r, Matrix4f joint)
	{
		Matrix4f m=r.body.getWorldTransform(new Transform()).getMatrix(new Matrix4f());
		m.invert();
		m.mul(joint);
		return new Transform(m);
	}
}

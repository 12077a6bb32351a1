/*
 * Six-degree-of-freedom link between two bodies' physics objects, using frame A as the linear
 * reference and limiting movement and turning to the joint's min and max vectors.
 */
package JaltaLix.Model;

import com.bulletphysics.dynamics.constraintsolver.Generic6DofConstraint;
import com.bulletphysics.linearmath.Transform;

public class Constraint extends Generic6DofConstraint
{
	public Constraint(RigidBody a, RigidBody b, Transform frameA, Transform frameB, Joint j)
	{
		super(a.body, b.body, frameA, frameB, true);
		setLinearLowerLimit(j.posMin);
		setLinearUpperLimit(j.posMax);
		setAngularLowerLimit(j.rotMin);
		setAngularUpperLimit(j.rotMax);
	}
}

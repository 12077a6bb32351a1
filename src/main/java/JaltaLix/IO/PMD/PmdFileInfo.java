/*
 * Holds a parsed PMD model: geometry, joints, bones, IK chains and faces sit in lists that start
 * empty, while constraints and rigidbodies start null. The three lookups scan the IK chains and
 * compare bones by name only.
 */
package JaltaLix.IO.PMD;

import JaltaLix.JNI.CS_Bullet;
import JaltaLix.Model.Bone;
import JaltaLix.Model.Constraint;
import JaltaLix.Model.Face;
import JaltaLix.Model.Geometry;
import JaltaLix.Model.IK;
import JaltaLix.Model.Joint;
import JaltaLix.Model.RigidBody;
import JaltaLix.Model.Vertex;

import java.util.ArrayList;

import unnamed.of;

public class PmdFileInfo
{
	public String modelName;
	public String comment;
	
	public ArrayList<Geometry> Geometrys = new ArrayList<Geometry>();
	public ArrayList<Joint> Joints = new ArrayList<Joint>();
	public ArrayList<Bone> Bones = new ArrayList<Bone>();
	public ArrayList<IK> IKs = new ArrayList<IK>();
	public ArrayList<Face> Faces = new ArrayList<Face>();
	public ArrayList<Constraint> constraints;
	public ArrayList<RigidBody> rigidbodies;
	public Bone HandR;
	public Bone HandL;
	public Vertex[] itemR;
	public CS_Bullet phys;
	public of entity;
	public int maxK=0;
	/**
	 * Returns the first IK that lists a child with b's name, or null if there is none.
	 */
	public IK getIKlist(Bone b)
	{
		for(int i=0;i<IKs.size();i++)
			for(int j=0;j<IKs.get(i).childs.size();j++)
				if(IKs.get(i).childs.get(j).name.equals(b.name))
					return IKs.get(i);
		return null;
	}
	
	public boolean isIKend(Bone b)
	{
		// The end check sits inside the child loop, so an IK with no children is never tested.
		for(int i=0;i<IKs.size();i++)
			for(int j=0;j<IKs.get(i).childs.size();j++)
				if(IKs.get(i).end.name.equals(b.name))
					return true;
		return false;
	}
	public boolean isIK(Bone b)
	{
		for(int i=0;i<IKs.size();i++)
			for(int j=0;j<IKs.get(i).childs.size();j++)
				if(IKs.get(i).childs.get(j).name.equals(b.name)||
				   IKs.get(i).root.name.equals(b.name))
					return true;
		return false;
	}
	
}

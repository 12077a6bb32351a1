/*
 * Holds one bone's file position, animated pos and rot, and world matrix. updateWorldVectors
 * builds world as parent world x T(transformPos + pos) x R(rot), updating the parent first. The
 * first time it runs, it records worldBindInversePos, so the pose at that point counts as the bind
 * pose.
 */
package JaltaLix.Model;

import JaltaLix.IO.PMD.PmdFileInfo;
import JaltaLix.math.Vector3f;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Quat4f;

// worldBindInversePos is minus the bind-pose world position; null means "compute it next time".
public class Bone
{
	public String name;
	public int parent, type;
	public Vector3f transformPos;
	public Vector3f worldBindInversePos;
	public Vector3f pos=new Vector3f();
	public Quat4f rot=new Quat4f(0, 0, 0, 1);
	public ArrayList<Bone> childs=new ArrayList<Bone>();
	public Matrix4f world=new Matrix4f();

	public void updateWorldVectors(PmdFileInfo pfi, ArrayList<Integer> doneFather)
	{
		int index=pfi.Bones.indexOf(this);
		// doneFather holds the indices of bones already done this pass; each bone is added before
		// its parent is visited, so it is computed once and a parent loop stops.
		if(doneFather.contains(index))
			return;
		doneFather.add(index);
		Vector3f t=new Vector3f();
		t.add(transformPos, pos);
		Matrix4f local=new Matrix4f(rot, t, 1.0F);
		if(parent>=0)
		{
			Bone p=pfi.Bones.get(parent);
			p.updateWorldVectors(pfi, doneFather);
			world.mul(p.world, local);
		}
		else
			world.set(local);
		if(worldBindInversePos==null)
			worldBindInversePos=new Vector3f(-world.m03, -world.m13, -world.m23);
	}

	/**
	 * Returns this bone's file position minus its parent's, or null for a root.
	 */
	public Vector3f fixWorldLocalVectors(ArrayList<Bone> bones)
	{
		if(parent<0)
			return null;
		Vector3f v=new Vector3f();
		v.sub(transformPos, bones.get(parent).transformPos);
		return v;
	}
}

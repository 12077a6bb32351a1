/*
 * Skins one vertex from two bones: each bone carries the source point from its bind place through
 * its current world matrix, and the two results are blended by the vertex weight into the output
 * vertex.
 */
package JaltaLix.Animation;

import JaltaLix.Model.Bone;
import JaltaLix.Model.Face;
import JaltaLix.Model.Vertex;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class VmdHelper
{
	private ArrayList<Bone> bones;

	public VmdHelper(ArrayList<Bone> bones, ArrayList<Face> faces)
	{
		this.bones=bones;
	}

	// Blends bone0 and bone1 by weight over world x (source + worldBindInversePos).
	public void UpdateVertex(Vertex s, Vertex src)
	{
		float[] p=new float[6];
		// A weight of 0.75 gives bone0 75% and bone1 25%; when both indices are equal, that bone
		// gets the full vertex.
		add(p, bones.get(src.bone0), src, src.weight);
		add(p, bones.get(src.bone1), src, 1.0F-src.weight);
		s.x=p[0];
		s.y=p[1];
		s.z=p[2];
		s.nx=p[3];
		s.ny=p[4];
		s.nz=p[5];
		s.u=src.u;
		s.v=src.v;
	}

	private static void add(float[] p, Bone b, Vertex src, float w)
	{
		Point3f q=new Point3f(src.x, src.y, src.z);
		q.add(b.worldBindInversePos);
		b.world.transform(q);
		Vector3f n=new Vector3f(src.nx, src.ny, src.nz);
		b.world.transform(n);
		p[0]+=w*q.x;
		p[1]+=w*q.y;
		p[2]+=w*q.z;
		p[3]+=w*n.x;
		p[4]+=w*n.y;
		p[5]+=w*n.z;
	}
}

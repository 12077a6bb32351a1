/*
 * A triangle over three shared vertices; for each vertex, addFaceForRender calls t.b with the
 * normal, then t.a with the position and u, v.
 */
package JaltaLix.Model;

import JaltaLix.math.Vector3f;

import unnamed.bfq;

public class TriangleFace
{
	public Vertex[] vertices;
	public boolean hide;

	public TriangleFace(Vertex a, Vertex b, Vertex c)
	{
		this.vertices=new Vertex[] { a, b, c };
	}

	public void addFaceForRender(bfq t, Vector3f pos)
	{
		for(Vertex v : vertices)
		{
			t.b(v.nx, v.ny, v.nz);
			t.a(v.x, v.y, v.z, v.u, v.v);
		}
	}
}

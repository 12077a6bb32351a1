/*
 * Mesh data: source vertices, output vertices of the same count, triangle indices, materials, and
 * triangles built from the indices.
 */
package JaltaLix.Model;

import java.util.ArrayList;

public class Geometry
{
	public Vertex[] Vertices;
	public Vertex[] Vertices_s;
	public int[] indices;
	public ArrayList<TriangleFace> Faces = new ArrayList<TriangleFace>();
	public ArrayList<Material> Materials = new ArrayList<Material>();

	public void reloadFace()
	{
		ArrayList<TriangleFace> faces = new ArrayList<TriangleFace>();
		// Triangles refer to Vertices_s, so they show skinned positions without being rebuilt; one
		// or two leftover indices are ignored.
		for(int i=0;i+2<indices.length;i+=3)
			faces.add(new TriangleFace(Vertices_s[indices[i]], Vertices_s[indices[i+1]], Vertices_s[indices[i+2]]));
		Faces=faces;
	}
}

/*
 * Mesh vertex; weight is bone0's share from 0 to 1, and bone1 gets the rest.
 */
package JaltaLix.Model;

public class Vertex
{
	public float x, y, z, nx, ny, nz, u, v, weight;
	public int bone0, bone1;
}

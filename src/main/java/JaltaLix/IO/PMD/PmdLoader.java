/*
 * Reads a whole model file into a PmdFileInfo in one pass over a little-endian buffer. Sections
 * are read strictly in file order, and fields that are not kept are skipped by byte count, so
 * every skip size must be right for later sections to line up. Running off the end of the buffer,
 * or skipping past it, becomes a FormatException that names the file.
 */
package JaltaLix.IO.PMD;

import JaltaLix.IO.FormatException;
import JaltaLix.Model.Bone;
import JaltaLix.Model.Face;
import JaltaLix.Model.Geometry;
import JaltaLix.Model.IK;
import JaltaLix.Model.Joint;
import JaltaLix.Model.Material;
import JaltaLix.Model.RigidBody;
import JaltaLix.Model.Vertex;
import JaltaLix.math.Vector3f;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

// Little-endian PMD 1.0, names in Shift_JIS; the English, toon and physics sections are optional.
public class PmdLoader
{
	private static final Charset SJIS=Charset.forName("Shift_JIS");

	public static PmdFileInfo loadFile(File file) throws IOException, FormatException
	{
		ByteBuffer b=ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		try
		{
			if(!str(b, 3).equals("Pmd")||b.getFloat()!=1.0F)
				throw new FormatException("Not a PMD 1.0 file: "+file);
			PmdFileInfo pfi=new PmdFileInfo();
			pfi.modelName=str(b, 20);
			pfi.comment=str(b, 256);
			Geometry g=new Geometry();
			g.Vertices=new Vertex[b.getInt()];
			// One blank vertex per source vertex; skinning writes into these, and triangles are
			// built over them.
			g.Vertices_s=new Vertex[g.Vertices.length];
			for(int i=0;i<g.Vertices.length;i++)
			{
				Vertex v=g.Vertices[i]=new Vertex();
				v.x=b.getFloat();
				v.y=b.getFloat();
				v.z=b.getFloat();
				v.nx=b.getFloat();
				v.ny=b.getFloat();
				v.nz=b.getFloat();
				v.u=b.getFloat();
				v.v=b.getFloat();
				v.bone0=b.getShort()&0xFFFF;
				v.bone1=b.getShort()&0xFFFF;
				// A stored byte of 75 gives weight 0.75, bone0's share.
				v.weight=b.get()/100.0F;
				b.get();
				g.Vertices_s[i]=new Vertex();
			}
			g.indices=new int[b.getInt()];
			for(int i=0;i<g.indices.length;i++)
				g.indices[i]=b.getShort()&0xFFFF;
			for(int i=b.getInt();i>0;i--)
			{
				Material m=new Material();
				m.dR=b.getFloat();
				m.dG=b.getFloat();
				m.dB=b.getFloat();
				skip(b, 34);
				m.indices=b.getInt();
				// Dt gets the text before any '*', so "a*b" gives "a"; when that text is empty, Dt
				// is null.
				String tex=str(b, 20).split("\\*")[0];
				m.Dt=tex.isEmpty()?null:tex;
				g.Materials.add(m);
			}
			pfi.Geometrys.add(g);
			for(int i=b.getShort()&0xFFFF;i>0;i--)
			{
				Bone bone=new Bone();
				bone.name=str(b, 20);
				// Read signed, so an all-ones parent field becomes -1, which Bone treats as a
				// root.
				bone.parent=b.getShort();
				skip(b, 2);
				bone.type=b.get();
				skip(b, 2);
				bone.transformPos=vec(b);
				pfi.Bones.add(bone);
			}
			for(int i=b.getShort()&0xFFFF;i>0;i--)
			{
				IK ik=new IK();
				// These indices refer to Bones, which must already be loaded above.
				ik.root=pfi.Bones.get(b.getShort()&0xFFFF);
				ik.end=pfi.Bones.get(b.getShort()&0xFFFF);
				int chain=b.get()&0xFF;
				skip(b, 6);
				for(int j=0;j<chain;j++)
					ik.childs.add(pfi.Bones.get(b.getShort()&0xFFFF));
				pfi.IKs.add(ik);
			}
			for(int i=b.getShort()&0xFFFF;i>0;i--)
			{
				Face f=new Face();
				f.name=str(b, 20);
				// The count is read before the skip size is computed, so this skips one byte plus
				// 16 per entry after the count.
				skip(b, 1+16*b.getInt());
				pfi.Faces.add(f);
			}
			skip(b, 2*(b.get()&0xFF));
			int groups=b.get()&0xFF;
			skip(b, 50*groups);
			skip(b, 3*b.getInt());
			// An optional section, present when its flag byte is 1; its size grows with the number
			// of bones, faces after the first, and groups.
			if(b.hasRemaining()&&b.get()==1)
				skip(b, 276+20*pfi.Bones.size()+20*Math.max(pfi.Faces.size()-1, 0)+50*groups);
			if(b.hasRemaining())
				skip(b, 1000);
			pfi.rigidbodies=new ArrayList<RigidBody>();
			// Later sections are read only if bytes remain, so a file that ends here still loads
			// with empty physics lists.
			for(int i=b.hasRemaining()?b.getInt():0;i>0;i--)
			{
				RigidBody r=new RigidBody();
				r.name=str(b, 20);
				r.bone=b.getShort();
				r.group=b.get();
				r.mask=b.getShort()&0xFFFF;
				r.shape=b.get();
				r.size=vec(b);
				r.pos=vec(b);
				r.rot=vec(b);
				r.mass=b.getFloat();
				r.linearDamping=b.getFloat();
				r.angularDamping=b.getFloat();
				r.restitution=b.getFloat();
				r.friction=b.getFloat();
				r.type=b.get();
				pfi.rigidbodies.add(r);
			}
			for(int i=b.hasRemaining()?b.getInt():0;i>0;i--)
			{
				Joint j=new Joint();
				j.name=str(b, 20);
				j.a=b.getInt();
				j.b=b.getInt();
				j.pos=vec(b);
				j.rot=vec(b);
				j.posMin=vec(b);
				j.posMax=vec(b);
				j.rotMin=vec(b);
				j.rotMax=vec(b);
				skip(b, 24);
				pfi.Joints.add(j);
			}
			return pfi;
		}
		catch(BufferUnderflowException|IllegalArgumentException e)
		{
			// position() past the limit throws IllegalArgumentException and reads past it throw
			// BufferUnderflowException; both mean the data ran out.
			throw new FormatException("PMD file cut short: "+file);
		}
	}

	/**
	 * Always consumes n bytes but decodes only the bytes before the first zero, as Shift_JIS.
	 */
	static String str(ByteBuffer b, int n)
	{
		byte[] a=new byte[n];
		b.get(a);
		int len=0;
		while(len<n&&a[len]!=0)
			len++;
		return new String(a, 0, len, SJIS);
	}

	static Vector3f vec(ByteBuffer b)
	{
		return new Vector3f(b.getFloat(), b.getFloat(), b.getFloat());
	}

	/**
	 * Does no bounds check itself; overshooting surfaces as the IllegalArgumentException caught in
	 * loadFile.
	 */
	static void skip(ByteBuffer b, int n)
	{
		b.position(b.position()+n);
	}
}

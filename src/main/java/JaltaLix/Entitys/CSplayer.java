/*
 * Loads one user's PMD model, poses its bones and skins its first geometry, then wraps the model
 * in an animation player. updateVertex and Dump use the pfi and ap that initModel sets, so
 * initModel must run first and succeed. The first load while Config.savePhys is set also starts
 * the physics world with the model.
 */
package JaltaLix.Entitys;

import JaltaLix.Animation.VmdAnimationPlayer;
import JaltaLix.Animation.VmdHelper;
import JaltaLix.CSmanager;
import JaltaLix.Config;
import JaltaLix.IO.FormatException;
import JaltaLix.IO.PMD.PmdFileInfo;
import JaltaLix.IO.PMD.PmdLoader;
import JaltaLix.IO.PMD.VmdFileInfo;
import JaltaLix.ModContainer;
import JaltaLix.math.Vector3f;

import java.io.File;
import java.util.ArrayList;

public class CSplayer
{
	public VmdAnimationPlayer ap;
	public PmdFileInfo pfi;
	public String username;
	public VmdFileInfo lastAnimation;
	
	public CSplayer(String username)
	{
		this.username=username;
	}
	
	/**
	 * The bone at index 6 loses its children, then each vertex of geometry 0 is recomputed from
	 * its Vertices_s entry.
	 */
	public void updateVertex()
	{
		pfi.Bones.get(6).childs=new ArrayList<>();
		for(int i=0;i<pfi.Geometrys.get(0).Vertices.length;i++)
			ap.vh.UpdateVertex(pfi.Geometrys.get(0).Vertices_s[i], pfi.Geometrys.get(0).Vertices[i]);
	}

	/**
	 * Builds the bind pose in fixed order: world vectors, local-vector correction, then two more
	 * world passes, then skinning. Returns early for a null or empty name, leaving pfi and ap
	 * null. A model that fails to load leaves pfi null, and the player is not drawn.
	 */
	public void initModel() {
		if(username==null||username.isEmpty())
			return;
		try
		{
			String pmdP=ModContainer.myConfig.model;
			// The path is classPath, then "/JaltaLix/models/", then the configured model name; a
			// name not ending in .pmd throws here and lands in the catch below.
			pfi=loadModel(new StringBuilder().append(ModContainer.classPath).append("/").append("JaltaLix/models/").append(pmdP).toString());
			ArrayList<Integer> doneFather=new ArrayList<Integer>();
			VmdHelper vh=new VmdHelper(pfi.Bones,pfi.Faces);
			for(int i=0;i<pfi.Bones.size();i++)
				pfi.Bones.get(i).updateWorldVectors(pfi,doneFather);
			ArrayList<Vector3f> vecs=new ArrayList<Vector3f>();
			for(int i=0;i<pfi.Bones.size();i++)
				vecs.add(pfi.Bones.get(i).fixWorldLocalVectors(pfi.Bones));
			// Only bones whose correction returned a vector take it as their position and drop
			// worldBindInversePos before the world passes re-run.
			for(int i=0;i<pfi.Bones.size();i++)
				if(vecs.get(i)!=null)
				{
					pfi.Bones.get(i).transformPos.set(vecs.get(i));
					pfi.Bones.get(i).worldBindInversePos=null;
				}
			doneFather=new ArrayList<Integer>();
			for(int i=0;i<pfi.Bones.size();i++)
				pfi.Bones.get(i).updateWorldVectors(pfi,doneFather);
			doneFather=new ArrayList<Integer>();
			for(int i=0;i<pfi.Bones.size();i++)
				pfi.Bones.get(i).updateWorldVectors(pfi,doneFather);
			pfi.Bones.get(6).childs=new ArrayList<>();
			for(int i=0;i<pfi.Geometrys.get(0).Vertices.length;i++)
				vh.UpdateVertex(pfi.Geometrys.get(0).Vertices_s[i], pfi.Geometrys.get(0).Vertices[i]);
			pfi.Geometrys.get(0).reloadFace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pfi=null;
		}
		
		// savePhys is cleared here, so only one load starts physics; the model is placed at the
		// origin.
		if(Config.savePhys&&pfi!=null)
		{
			Config.phys=true;
			Config.savePhys=false;
			CSmanager.instance.phys.initWorld();
			CSmanager.instance.phys.loadModel(pfi,new Vector3f(0.0F,0.0F,0.0F));
		}
		ap=new VmdAnimationPlayer(pfi);
	}
	
	private PmdFileInfo loadModel(String path)throws Exception
	{
		// Only the check is lower-cased, so "Model.PMD" is accepted and loaded from the path as
		// given.
		String name = path.toLowerCase();
		if (name.endsWith(".pmd"))
		{
			return PmdLoader.loadFile(new File(path));
		}else{
			throw new FormatException("Can't load "+path);
		}
	}

	public void Dump() {
		ap.Stop();
	}

}

/**
 * Holds a chain of points in one flat float array, ten floats per point, so pointCount is the
 * array length divided by 10 and any leftover floats are ignored. snapshotPoints copies each
 * point's slots 1–3 into both slots 4–6 and 7–9, clears its moved flag and resets every
 * constraint. solveConstraints calls apply on each constraint in array order. A null constraint
 * array makes both methods skip the constraint step.
 */
public final class PhysicsChain
{
	public PhysicsChain parent;
	private Constraint[] constraints;

	public float[] points;

	public float damping;
	public float stiffness;

	public int pointCount;

	public boolean enabled;
	public boolean[] moved;
	public boolean ready;
	public boolean locked = false;

	public PhysicsChain(float[] points, float damping, float stiffness, Constraint[] constraints)
	{
		this.parent = null;

		this.constraints = constraints;
		this.points = points;
		this.damping = damping;
		this.stiffness = stiffness;

		// each point takes 10 floats
		this.pointCount = points.length / 10;
		this.moved = new boolean[this.pointCount];
		this.ready = true;
	}

	public final void snapshotPoints()
	{
		for(int i = 0; i < this.pointCount; ++i)
		{
			this.points[10 * i + 4] = this.points[10 * i + 7] = this.points[10 * i + 1];
			this.points[10 * i + 5] = this.points[10 * i + 8] = this.points[10 * i + 2];
			this.points[10 * i + 6] = this.points[10 * i + 9] = this.points[10 * i + 3];
			this.moved[i] = false;
		}

		if(this.constraints != null)
		{
			for(int i = 0; i < this.constraints.length; ++i)
			{
				this.constraints[i].reset();
			}
		}
	}

	public final void solveConstraints()
	{
		if(this.constraints != null)
		{
			for(int i = 0; i < this.constraints.length; ++i)
			{
				this.constraints[i].apply();
			}
		}
	}
}

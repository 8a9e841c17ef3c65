/**
 * restLength stays 0 until reset() is called, so apply() before that pulls both points onto each
 * other.
 */
public final class Constraint
{
	private float[] points;
	private int a, b;
	private float stiffness;
	private float restLength;

	// a distance constraint between points a and b of a chain's points (10 floats a point, its position at 1-3)
	public Constraint(float[] points, int a, int b, float stiffness)
	{
		this.points = points;
		this.a = 10 * a;
		this.b = 10 * b;
		this.stiffness = stiffness;
	}

	private float length()
	{
		float dx = this.points[this.b + 1] - this.points[this.a + 1];
		float dy = this.points[this.b + 2] - this.points[this.a + 2];
		float dz = this.points[this.b + 3] - this.points[this.a + 3];
		return (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public final void reset()
	{
		this.restLength = length();
	}

	public final void apply()
	{
		float length = length();
		// Coincident points give no direction to push along, and dividing by 0 would give NaN.
		if(length == 0)
			return;

		// each point takes half the correction along their line
		float move = (length - this.restLength) / length * 0.5f * this.stiffness;
		for(int i = 1; i <= 3; ++i)
		{
			float d = (this.points[this.b + i] - this.points[this.a + i]) * move;
			this.points[this.a + i] += d;
			this.points[this.b + i] -= d;
		}
	}
}

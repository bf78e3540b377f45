/*
 * Integer state in which values below 7 count as low. decay steps it down, and each set method
 * moves it to a fixed value chosen by whether it is currently low.
 */
package unnamed;

public final class Phase
{
  public int state;

  final void copyFrom(Phase other)
  {
    this.state = other.state;
  }

  public final void decay()
  {
    // For example, 3 goes to 0, 8 goes to 5 and 11 goes to 5.
    if (this.state <= 3)
      this.state = 0;
    else if (this.state <= 9)
      this.state -= 3;
    else
      this.state -= 6;
  }

  public final boolean isLow()
  {
    return this.state < 7;
  }

  public final void setLowA()
  {
    this.state = this.state < 7 ? 8 : 11;
  }

  public final void setLowB()
  {
    this.state = this.state < 7 ? 9 : 11;
  }

  public final void setUpper()
  {
    this.state = this.state >= 7 ? 10 : 7;
  }
}

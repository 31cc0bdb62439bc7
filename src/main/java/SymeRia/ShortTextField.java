/*
 * Field type whose size is set to 160 when it is constructed.
 */
package SymeRia;

class ShortTextField
  extends BaseField
{
  public ShortTextField()
  {
    this.size = 160;
  }
}

// Stand-in for the Flutter embedding's method call: a is the method name, b the arguments.
package u9

class i_2(val a: String, val b: Any?)

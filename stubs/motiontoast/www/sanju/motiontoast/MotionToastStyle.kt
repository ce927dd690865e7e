// Stand-in for MotionToast (www.sanju.motiontoast): the toast styles the project passes.
package www.sanju.motiontoast

enum class MotionToastStyle { SUCCESS, ERROR, WARNING, INFO }

/*
 * Builds a straight rope of resolution evenly spaced points between two endpoints, joined by
 * resolution-1 sticks of equal rest length, and steps it. update first advances the points through
 * the sticks. Because each interior point belongs to two sticks, those points are advanced twice
 * per update. update then runs a constraint pass from the first stick outward. Each stick k treats
 * point k as its root, so point 0 is never moved by a stick and the corrections propagate toward
 * the far end.
 */
package com.cyvoria.jellyfish1.cyvoriaVerlet;

import app.math.Vector3;

import java.util.Vector;

public class VerletRope {
    public Vector<Verlet3D> verlet3DVector;
    public Vector<StickVerlet3D> stickVerlet3DVector;

    //rope properties
    public float length;
    public int resolution;

    public VerletRope(Vector3 firstPoint, Vector3 secondPoint, int resolution){
        verlet3DVector = new Vector<Verlet3D>();
        stickVerlet3DVector = new Vector<StickVerlet3D>();

        this.length = (Vector3.subtract(secondPoint, firstPoint)).length();
        this.resolution = resolution;

        // With endpoints 9 apart and a resolution of 4, each segment is 3 long.
        float segmentLength = this.length / (resolution - 1);
        Vector3 lengthDirection = Vector3.subtract(secondPoint, firstPoint);
        lengthDirection.normalize();
        lengthDirection.scale(segmentLength);
        Verlet3D tempPoint;

        for(int i = 0; i < resolution; i++){
            tempPoint = new Verlet3D();
            // Point i sits at firstPoint plus i segment steps, so the points fall at 0, 3, 6 and 9
            // in that example, and the last point lands on secondPoint.
            tempPoint.setPosition(Vector3.add(new Vector3(lengthDirection.x * i, lengthDirection.y * i, lengthDirection.z * i), firstPoint));
            verlet3DVector.add(tempPoint);
        }
        for(int i = 0; i < resolution - 1; i++){
            // Stick i links neighbours i and i+1, with the segment length as its rest length.
            StickVerlet3D tempStick = new StickVerlet3D(verlet3DVector.elementAt(i), verlet3DVector.elementAt(i + 1), segmentLength);
            stickVerlet3DVector.add(tempStick);
        }
    }

    public float getLength(){
        return length;
    }

    public int getResolution(){
        return resolution;
    }

    public Vector<StickVerlet3D> getStickVerlet3DVector(){
        return this.stickVerlet3DVector;
    }

    public Vector<Verlet3D> getVerlet3DVector(){
        return this.verlet3DVector;
    }

    public void update(float timeStep){
        for(int i = 0; i < stickVerlet3DVector.size(); i++){
            stickVerlet3DVector.elementAt(i).integratePoints(timeStep);
        }
        // A single relaxation pass. A larger bound would repeat the constraint pass and tighten
        // the rope further.
        for(int j = 0; j < 1; j++){
            for (int k = 0; k < stickVerlet3DVector.size(); k++) {
                // Point k is pointA of stick k, so only pointB is moved.
                stickVerlet3DVector.elementAt(k).integrateSticks(timeStep, verlet3DVector.elementAt(k));
            }
        }
    }


}

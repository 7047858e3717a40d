/*
 * A distance constraint that keeps two Verlet3D points at a fixed rest length. integratePoints
 * advances both points, and then one of the integrateSticks variants moves their positions in
 * place, through getPosition, toward that length. The first variant splits the correction between
 * both ends. The rooted variant moves only the end that is not the root. dAB is scratch space that
 * each call overwrites, so after a call it holds the scaled correction, not the raw offset.
 */
package com.cyvoria.jellyfish1.cyvoriaVerlet;

import app.math.Vector3;

public class StickVerlet3D {
    public float length;
    public Verlet3D pointA;
    public Verlet3D pointB;
    public Vector3 dAB;

    public void integrateSticks(float timeStep){
        dAB.x = (pointB.getPosition().x - pointA.getPosition().x);
        dAB.y = (pointB.getPosition().y - pointA.getPosition().y);
        dAB.z = (pointB.getPosition().z - pointA.getPosition().z);
        float deltaLength = dAB.length();

        // Half the relative error, so each end closes half the gap. With a rest length of 2 and a
        // current distance of 4, diff is (2-4)/4/2 = -0.25. A then moves a quarter of the offset
        // toward B and B moves a quarter toward A, which leaves them 2 apart.
        float diff = (length - deltaLength) / deltaLength / 2;

        dAB.scale(diff);

        pointA.getPosition().subtractInPlace(dAB);
        pointB.getPosition().addInPlace(dAB);
    }
    public void integrateSticks(float timeStep, Verlet3D rootPoint){

        dAB.x = (pointB.getPosition().x - pointA.getPosition().x);
        dAB.y = (pointB.getPosition().y - pointA.getPosition().y);
        dAB.z = (pointB.getPosition().z - pointA.getPosition().z);
        float deltaLength = dAB.length();

        // No halving here, because one end takes the whole correction. With a rest length of 2 and
        // a distance of 4, diff is -0.5, so the moving end travels 2 units.
        float diff = (length - deltaLength) / deltaLength;

        dAB.scale(diff);

        // Only the end that is not the root point gets the full correction
        if(pointB == rootPoint){
            pointA.getPosition().subtractInPlace(dAB);
        }
        else if(pointA == rootPoint){
            pointB.getPosition().addInPlace(dAB);
        }
    }

    public StickVerlet3D(Verlet3D pointA, Verlet3D pointB, float length){
        dAB = new Vector3();
        this.pointA = pointA;
        this.pointB = pointB;
        this.length = length;
    }

    public void integratePoints(float timeStep){
        pointA.integrate(timeStep);
        pointB.integrate(timeStep);
    }


}

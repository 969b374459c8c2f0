/*
 * Computes Cohen's kappa for one named column of two CSV files whose data rows are paired by
 * position. computeKappa first clears earlier state. findUniqueValues then reads both files to
 * collect the distinct values, and fillMatrix reads them again to count value pairs into a square
 * matrix indexed by those values. computeFromMatrix turns the matrix into kappa, and each step
 * prints its intermediate results to standard output.
 */
package kappa;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

public class KappaComputation
{
	private File file1;
	private File file2;
	private String field;
	private char separator = ',';
	private char quoteChar = '"';
	
	/**
	 * A value's position in this list is its row and column index in the matrix.
	 */
	private ArrayList<String> uniqueValues = new ArrayList<String>();
	/**
	 * matrix[i][j] counts paired rows where the first file holds value i and the second holds
	 * value j.
	 */
	private int[][] matrix;

	public KappaComputation()
	{
	}

	/**
	 * Reads both files with this separator and quote character, those of their log type.
	 */
	public KappaComputation(char separator, char quoteChar)
	{
		this.separator = separator;
		this.quoteChar = quoteChar;
	}

	private int indexForValue(String s)
	{
		return uniqueValues.indexOf(s);
	}

	public void reset()
	{
		uniqueValues = new ArrayList<String>();
		matrix = null;
	}
	
	public double computeKappa(File f1, File f2, String field) throws Exception
	{
		this.file1 = f1;
		this.file2 = f2;
		this.field = field;
		// Without clearing, values from an earlier call would stay in the list and shift the
		// indexes.
		reset();

		findUniqueValues();
		// The matrix is sized only after both files are scanned, because the number of distinct
		// values is not known before that.
		matrix = new int[uniqueValues.size()][uniqueValues.size()];
		fillMatrix();
		
		return computeFromMatrix();
	}
	
	private void findUniqueValues() throws Exception
	{
		// use a set to get unique values in both files
		LinkedHashSet<String> uniqueValuesSet = new LinkedHashSet<String>();
		FileReader fr1 = new FileReader(file1);
		FileReader fr2 = new FileReader(file2);
		CSVReader reader1 = new CSVReader(fr1,separator,quoteChar);
		CSVReader reader2 = new CSVReader(fr2,separator,quoteChar);
		String [] rowData1 = reader1.readNext(); // assume header
		String [] rowData2 = reader2.readNext(); // assume header
		// The field is looked up in each file's own header, so the columns may be in any order.
		int fieldIndex1 = Arrays.asList(rowData1).indexOf(field);
		int fieldIndex2 = Arrays.asList(rowData2).indexOf(field);
		// Short-circuit evaluation stops at the shorter file: with 10 data rows against 12, only
		// 10 pairs are read and the extra rows are ignored.
		while(((rowData1 = reader1.readNext()) != null) 
			&& ((rowData2 = reader2.readNext()) != null))
		{
			uniqueValuesSet.add(rowData1[fieldIndex1]);
			uniqueValuesSet.add(rowData2[fieldIndex2]);
		}
		reader1.close();
		reader2.close();
		// Insertion order is kept, so the value from the first file's first data row gets index 0.
		uniqueValues.addAll(uniqueValuesSet);
		System.out.println("Unique Values: "+uniqueValues);
	}
	
	private void fillMatrix() throws Exception
	{
		// count value pairs of both files into the agreement matrix
		FileReader fr1 = new FileReader(file1);
		FileReader fr2 = new FileReader(file2);
		CSVReader reader1 = new CSVReader(fr1,separator,quoteChar);
		CSVReader reader2 = new CSVReader(fr2,separator,quoteChar);
		String [] rowData1 = reader1.readNext(); // assume header
		String [] rowData2 = reader2.readNext(); // assume header
		int fieldIndex1 = Arrays.asList(rowData1).indexOf(field);
		int fieldIndex2 = Arrays.asList(rowData2).indexOf(field);
		while(((rowData1 = reader1.readNext()) != null)
			&& ((rowData2 = reader2.readNext()) != null))
		{
			String value1 = rowData1[fieldIndex1];
			String value2 = rowData2[fieldIndex2];
			int matrixIndex1 = indexForValue(value1);
			int matrixIndex2 = indexForValue(value2);
			// With values [yes, no], a row holding "no" in the first file and "yes" in the second
			// increments matrix[1][0]. Every value seen here was collected by the first pass over
			// the same rows.
			matrix[matrixIndex1][matrixIndex2] += 1;
		}
		reader1.close();
		reader2.close();
		
		// output results
		for(int i = 0; i < matrix.length; i++)
		{
			System.out.println(Arrays.toString(matrix[i]));
		}
	}
	
	private double computeFromMatrix()
	{
		// Kappa = (AgreementRate - ExpectedAgreementRate) / (1 - ExpectedAgreementRate);
		
		int totalAgreements = 0;
		for(int i = 0; i < uniqueValues.size(); i++)
		{
			// The diagonal holds the rows where both files agree.
			totalAgreements += matrix[i][i];
		}
		System.out.println("TotalAgreements="+totalAgreements);
		
		// row sums
		int[] rowSum = new int[uniqueValues.size()];
		for(int i = 0; i < uniqueValues.size(); i++)
		{
			for(int j = 0; j < uniqueValues.size(); j++)
			{
				rowSum[i] += matrix[i][j];
			}
		}
		System.out.println("RowSums="+Arrays.toString(rowSum));
		
		// col sums
		int[] colSum = new int[uniqueValues.size()];
		for(int i = 0; i < uniqueValues.size(); i++)
		{
			for(int j = 0; j < uniqueValues.size(); j++)
			{
				colSum[j] += matrix[i][j];
			}
		}
		System.out.println("ColSums="+Arrays.toString(colSum));
		
		// sum all
		int total = 0;
		for(int j = 0; j < uniqueValues.size(); j++)
		{
			total += colSum[j];
		}
		System.out.println("Total="+total);

		// Expected Frequency
		double[] expectedFrequency = new double[uniqueValues.size()];
		for(int j = 0; j < uniqueValues.size(); j++)
		{
			// This is the chance count of agreement on value j: with 10 rows, rowSum 6 and colSum
			// 5 give 3.0. With no data rows, total is zero and the double division gives NaN.
			expectedFrequency[j] = (double)(colSum[j]*rowSum[j])/total;
		}
		System.out.println("Expected Frequency="+Arrays.toString(expectedFrequency));

		// Sum Expected Frequency
		double frequencyTotal = 0;
		for(int j = 0; j < uniqueValues.size(); j++)
		{
			frequencyTotal += expectedFrequency[j];
		}
		System.out.println("Expected Frequency Sum="+frequencyTotal);

		// Kappa = (AgreementRate - ExpectedAgreementRate) / (1 - ExpectedAgreementRate);
		double kappa = (totalAgreements - frequencyTotal) / (total - frequencyTotal);
		System.out.println("Kappa="+kappa);
		return kappa;
	}
	
	public static void main(String[] args) throws Exception
	{
		// One instance serves all four comparisons because computeKappa resets its state on each
		// call. The paths are relative to the working directory.
		KappaComputation k = new KappaComputation();
		File f1 = new File("kappatest/coder_a.csv"); 
		File f2 = new File("kappatest/coder_b.csv");
		File f3 = new File("kappatest/coder_c.csv"); 
		File f4 = new File("kappatest/coder_d.csv");
		k.computeKappa(f1, f2, "Behavior");
		System.out.println("===========");
		k.computeKappa(f1, f2, "Emotion");
		System.out.println("===========");
		k.computeKappa(f3, f4, "Behavior");
		System.out.println("===========");
		k.computeKappa(f3, f4, "Emotion");
	}
}
